package androidx.compose.runtime.internal

// ComposableLambdaImpl(...) as lowered code constructs it: the class is internal to the runtime;
// composableLambdaInstance makes the same object.

/** ComposableLambdaImpl(key, block, tracked) */
fun ComposableLambdaImpl(key: Int, block: Any, tracked: Boolean): ComposableLambda =
    composableLambdaInstance(key, tracked, block)

/** ComposableLambdaImpl(key, tracked, block) */
fun ComposableLambdaImpl(key: Int, tracked: Boolean, block: Any): ComposableLambda =
    composableLambdaInstance(key, tracked, block)
