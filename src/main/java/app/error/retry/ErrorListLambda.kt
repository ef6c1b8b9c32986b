/*
 * Holds the arguments of one ImagePager call so that invoking this object with a Composer calls
 * ImagePager again with the same modifier, images, theme, model and both scopes.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.productdetail.ProductStyle
import kotlin.jvm.internal.Lambda

class ErrorListLambda(
    @JvmField val modifier: Modifier,
    @JvmField val images: List<String>,
    @JvmField val theme: C.b_2,
    @JvmField val model: ProductStyle,
    @JvmField val transitionScope: q.y0_2,
    @JvmField val animatedVisibilityScope: q.y_2,
    changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Lambda arity 2 matches Function2, so the object can be called as (Composer, Int) -> Unit,
     * for example as a restart lambda.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The pager is always restarted with the same fixed flags.
        val flags = K.n_2.d(262209)
        val theme = this.theme
        val model = this.model
        ImagePager(modifier, images, theme, model, transitionScope, animatedVisibilityScope, composer, flags)
    }
}
