package m5

/** Decompose ComponentContext under its minified name. */
typealias b_2 = com.arkivanov.decompose.ComponentContext
