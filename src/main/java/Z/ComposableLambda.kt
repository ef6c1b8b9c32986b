package Z

/** ComposableLambda, under its own name in this package. */
typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda

/** The lowered code's constructor form: composableLambdaInstance(key, tracked, block). */
fun ComposableLambda(key: Int, block: Any, tracked: Boolean): ComposableLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block)

/** The lowered code's remembered form: composableLambda(composer, key, tracked = true, block). */
fun composableLambda(key: Int, composer: androidx.compose.runtime.Composer, block: Any): ComposableLambda =
    androidx.compose.runtime.internal.composableLambda(composer, key, true, block)
