package compose

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Compose's composableLambdaInstance under the name lowered screens call it by: [block] is a
 * function of the lambda's arguments, the Composer and the changed flags.
 */
fun ComposableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda =
    composableLambdaInstance(key, tracked, block)
