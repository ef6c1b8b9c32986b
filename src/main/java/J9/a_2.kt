package J9

/** Gson JsonReader under its minified name. */
typealias a_2 = com.google.gson.stream.JsonReader
