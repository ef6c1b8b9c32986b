/*
 * Draws one pager page as a full-width brand image that shrinks when its page is not the selected
 * brand, and forwards taps on it. The pager calls invoke with a page index, and that one index
 * reads the banner from brands for the scale check, the image address and the click action, so
 * brands needs an entry for every page. The selected banner lives in shared MutableState, so
 * changing it animates the scale of each page shown.
 */
package banner

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import bridge.runComposable
import app.orders.events.BannerTapAdapter as BannerClickFunction
import app.theme.LocalCustomColors
import catalog2.Banner
import coil.compose.AsyncImage

class BrandPagerItem(
    private val brands: List<Banner>,
    private val selectedBrand: MutableState<Banner>,
    private val onBrandClick: BannerClickFunction
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) = composer.runComposable {
        // Pages other than the selected brand are drawn slightly smaller
        val scale = animateFloatAsState(
            targetValue = if (selectedBrand.value == brands.get(page)) 1.0f else 0.89f,
            label = "scale for not selected"
        )
        val contentUrl = brands.get(page).contentUrl
        // Requires LocalCustomColors to be provided higher in the tree; without it the page throws
        // instead of drawing.
        val customColors = composer.consume(LocalCustomColors)
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // aspectRatio 0.5535714 makes the height the width divided by that ratio, e.g. 360 dp wide
        // gives about 650 dp tall, and Crop fills that box by cutting off whatever part of the
        // image overflows it.
        AsyncImage(
            model = contentUrl,
            contentDescription = null,
            modifier = Modifier
                .scale(scale.value)
                .fillMaxWidth()
                .background(
                    color = customColors.common.primary,
                    shape = RectangleShape
                )
                .aspectRatio(0.5535714f)
                .clickable(onClick = BrandItemClickAction(onBrandClick, brands, page)),
            contentScale = ContentScale.Crop
        )
    }
}
