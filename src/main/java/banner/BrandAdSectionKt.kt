package banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.banner2.TwoColumnGrid
import app.banner2.showLottieLoading
import app.format.formatNumber
import app.theme.CustomTheme
import bridge.runComposable
import catalog2.BrandAdContent
import catalog2.Money
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import coil.compose.AsyncImage

/** A product tap or its cart button: the offer, then the product, query, source and position. */
typealias BrandAdProductClick = (OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?) -> Unit

/**
 * Lays out the title, an optional banner pager and a two-column product grid in a column with 32
 * dp vertical padding.
 */
fun BrandAdBanner(
    brandAdContent: BrandAdContent,
    brandAdBannerPagerState: PagerState,
    offerId: OfferId?,
    cartProductIds: List<String>,
    onCartIconClick: BrandAdProductClick,
    onProductClick: BrandAdProductClick,
    composer: Composer,
    n: Int,
) = composer.runComposable {
    Column(Modifier.padding(vertical = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            brandAdContent.title,
            Modifier.padding(horizontal = 16.dp),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.title.body,
        )
        val brandBanners = brandAdContent.brandBanners
        // An empty banner list counts as no banners: the spacer and the pager are both left out,
        // and the grid follows the title directly.
        if (brandBanners.isNotEmpty()) {
            Spacer(Modifier.height(24.dp))
            HorizontalPager(brandAdBannerPagerState) { page ->
                AsyncImage(
                    model = brandBanners[page].contentUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1.25f),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // The item count comes from brandProducts. An empty list still composes the grid, with
        // zero items.
        TwoColumnGrid(brandAdContent.brandProducts.size, Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) { index ->
            val product = brandAdContent.brandProducts[index]
            Column(Modifier.clickable { onProductClick(product.offerId, product.productId, null, null, null) }) {
                ProductImageButton(
                    Modifier,
                    product.image,
                    product.offerId == offerId,
                    !cartProductIds.contains(product.productId.value.toString()),
                    !cartProductIds.contains(product.productId.value.toString()),
                    { onCartIconClick(product.offerId, product.productId, null, null, null) },
                    currentComposer,
                    0,
                )
                Text(product.brandName, color = CustomTheme.colors.text.primary, style = CustomTheme.typography.title.label, maxLines = 1)
                Text(product.name, color = CustomTheme.colors.text.secondary, style = CustomTheme.typography.body.small, maxLines = 2)
                Text(product.totalAmount.rubles(), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.body.medium)
                // The price before the discount, crossed out, when there is one.
                product.discount?.let {
                    Text(it.rubles(), color = CustomTheme.colors.text.secondary, style = CustomTheme.typography.body.small, textDecoration = TextDecoration.LineThrough)
                }
            }
        }
    }
}

private fun Money.rubles() = "${formatNumber(amount.integer)} ₽"

/**
 * A box with an image and a 32 dp button at the bottom end. While selected, the button shows a
 * bordered loader; otherwise it shows an icon chosen by enabled, clickable while checked.
 */
fun ProductImageButton(
    modifier: Modifier,
    imageUrl: String?,
    selected: Boolean,
    enabled: Boolean,
    checked: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    n: Int,
) = composer.runComposable {
    Box(modifier) {
        val imageModifier = Modifier.padding(horizontal = 4.dp).fillMaxWidth().aspectRatio(1f)
        // With no URL, the placeholder is drawn alone in the same modifier, so the size matches
        // in both branches.
        if (imageUrl != null) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = imageModifier,
                placeholder = painterResource(2131231355),
                contentScale = ContentScale.Fit,
            )
        } else {
            Image(painterResource(2131231355), null, imageModifier)
        }
        val buttonModifier = Modifier.align(Alignment.BottomEnd).padding(8.dp).size(32.dp)
        // The loader box has the same place and size as the icon, so the button keeps its place.
        if (selected) {
            Box(buttonModifier.border(1.dp, CustomTheme.colors.button.stroke, RectangleShape), contentAlignment = Alignment.Center) {
                showLottieLoading(Modifier.size(16.dp))
            }
        } else {
            val icon = if (enabled) 2131231275 else 2131231274
            Image(painterResource(icon), null, buttonModifier.clickable(enabled = checked, onClick = onClick))
        }
    }
}
