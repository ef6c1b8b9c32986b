package m5

/** Decompose ComponentContext, imported from the minified package under its own name. */
typealias ComponentContext = com.arkivanov.decompose.ComponentContext
