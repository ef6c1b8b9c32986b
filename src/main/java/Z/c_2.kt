package Z

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

/** ComposableLambdaKt. */
object c_2 {
    /** composableLambda(composer, key, tracked = true, block): remembered in the composer's slots. */
    @JvmStatic
    fun b(key: Int, composer: Composer, block: Any): ComposableLambda = composableLambda(composer, key, true, block)

    /** rememberComposableLambda(key, tracked = true, block) with an explicit composer. */
    @JvmStatic
    fun c(key: Int, composer: Composer, block: Any): ComposableLambda = composableLambda(composer, key, true, block)
}
