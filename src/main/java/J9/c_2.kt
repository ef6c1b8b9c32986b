package J9

/** Gson JsonWriter under its minified name. */
typealias c_2 = com.google.gson.stream.JsonWriter
