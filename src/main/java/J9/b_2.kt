package J9

/** Gson JsonToken under its minified name. */
typealias b_2 = com.google.gson.stream.JsonToken
