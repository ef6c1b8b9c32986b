package Z

/** ComposableLambda, under its own name in this package. */
typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda
