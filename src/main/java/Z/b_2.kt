package Z

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** ComposableLambdaImpl. */
typealias b_2 = ComposableLambda

/** invoke(p1, composer, changed) */
fun ComposableLambda.b(p1: Any?, composer: Composer, changed: Int): Any? = invoke(p1, composer, changed)

/** invoke(p1, p2, composer, changed) */
fun ComposableLambda.e(p1: Any?, p2: Any?, composer: Composer, changed: Int): Any? = invoke(p1, p2, composer, changed)

/** ComposableLambdaImpl(key, tracked, block), as composableLambdaInstance makes it. */
fun b_2(key: Int, block: Any, tracked: Boolean): ComposableLambda = composableLambdaInstance(key, tracked, block)
