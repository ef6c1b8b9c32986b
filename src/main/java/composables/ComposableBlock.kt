package composables

import androidx.compose.runtime.internal.composableLambdaInstance

/** ComposableLambda under the name this package's callers import it by. */
typealias ComposableBlock = androidx.compose.runtime.internal.ComposableLambda

/** The constructor form the callers use: composableLambdaInstance(key, tracked, block). */
fun ComposableBlock(key: Int, block: Any, tracked: Boolean): ComposableBlock = composableLambdaInstance(key, tracked, block)
