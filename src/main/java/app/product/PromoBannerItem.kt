/*
 * Grid item that animates the promo area between two states with AnimatedContent and passes a
 * boolean target to PromoBannerAnimatedContent. The target is computed from promo.banner and the
 * visible and expanded states each time the item composes. The changed flags let it skip when
 * nothing changed.
 */
package app.product

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import app.image.ImageLoader
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import shop.catalog.ProductsInfo

class PromoBannerItem(
    val promo: ProductsInfo,
    val visible: k0_2<Boolean>,
    val expanded: k0_2<Boolean>,
    val listener: ProductsViewModel,
    val imageLoader: ImageLoader,
) : Lambda<Unit>(3), Function3<LazyGridItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyGridItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val banner = promo.banner
            // Example: with a banner present, visible true and expanded false this gives false, so
            // the content shows the ad; with expanded true it gives true and the banner shows;
            // with no banner it is always false.
            val show = banner != null && (!visible.value || expanded.value)
            val modifier = Modifier.layout(BannerLayoutLambda).fillMaxWidth()
            val transitionSpec = ContentTransitionSpec
            // Remembered under its key, so the same content lambda survives recomposition while
            // its captured values are refreshed.
            val content = rememberComposableLambda(
                1856343931,
                true,
                PromoBannerAnimatedContent(promo, listener, imageLoader, visible),
                composer,
            )
            AnimatedContent(show, modifier, transitionSpec, null, null, null, content, composer, 1573248, 56)
        }
    }
}
