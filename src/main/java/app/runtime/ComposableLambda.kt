package app.runtime

import androidx.compose.runtime.internal.composableLambdaInstance

/** ComposableLambda under the name this package's callers import it by. */
typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda

/** The constructor form the callers use: composableLambdaInstance(key, tracked, block). */
fun ComposableLambda(key: Int, block: Any, tracked: Boolean): ComposableLambda = composableLambdaInstance(key, tracked, block)

/** The same lambda under the other name this package's callers use. */
typealias ComposableBlock = androidx.compose.runtime.internal.ComposableLambda

fun ComposableBlock(key: Int, block: Any, tracked: Boolean): ComposableBlock = composableLambdaInstance(key, tracked, block)
