package lambdas

import androidx.compose.runtime.internal.composableLambdaInstance

/** ComposableLambda under the name this package's callers import it by. */
typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda

/** The constructor form the callers use: composableLambdaInstance(key, tracked, block). */
fun ComposableLambda(key: Int, block: Any, tracked: Boolean): ComposableLambda = composableLambdaInstance(key, tracked, block)
