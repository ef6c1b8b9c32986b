package m5

/** Decompose ComponentContext (as handed to a child) under its minified name. */
typealias c_2 = com.arkivanov.decompose.ComponentContext
