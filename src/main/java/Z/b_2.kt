package Z

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** ComposableLambdaImpl. */
typealias b_2 = ComposableLambda

/** ComposableLambdaImpl(key, tracked, block), as composableLambdaInstance makes it. */
fun b_2(key: Int, block: Any, tracked: Boolean): ComposableLambda = composableLambdaInstance(key, tracked, block)
