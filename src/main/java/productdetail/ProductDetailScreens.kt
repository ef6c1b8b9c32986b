package productdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.showState
import app.product3.ProductDetails
import app.product3.ProductSection
import app.product3.ProductVolume
import app.productdetail.CartButtonState
import app.theme.CustomTheme
import app.toolbar.ShareIconButton
import app.ui.utils.PagedItems
import app.widgets.AppButton
import app.widgets.AppButtonStyle
import app.widgets.ToolbarBackButton
import coil.compose.AsyncImage
import dev.icerock.moko.resources.compose.localized

/**
 * The product page (the cart's and the catalog's ProductDetails child): the offer the component
 * loads, with its gallery, brand, price, volumes and shades, the cart button, gifts, sections and
 * the delivery links; every tap goes to the component.
 */
@Composable
fun ProductDetailContent(component: ProductDetailsController, modifier: Modifier = Modifier) {
    val state by component.products.collectAsState()
    Column(modifier.fillMaxSize().background(CustomTheme.colors.common.background)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            ToolbarBackButton(onClick = component::onBackPressed)
            Text(
                text = state.data?.name ?: component.title ?: stringResource(R.string.product_full_title),
                modifier = Modifier.weight(1f),
                maxLines = 1,
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.title.body,
            )
            ShareIconButton(onClick = component::onShareClick)
        }
        @Suppress("UNCHECKED_CAST")
        showState(state as PagedItems<Any>, Modifier.fillMaxSize(), onRetryClick = component::onRetry) { product, _ ->
            ProductDetailsBody(component, product as ProductDetails)
        }
    }
}

@Composable
private fun ProductDetailsBody(component: ProductDetailsController, product: ProductDetails) {
    val selected by component.productInfo.collectAsState()
    val cartButton by component.styleSelection.collectAsState()
    val sending by component.loading.collectAsState()
    val colors = CustomTheme.colors
    val typography = CustomTheme.typography
    LazyColumn(Modifier.fillMaxSize()) {
        if (product.images.isNotEmpty()) item {
            val pager = rememberPagerState { product.images.size }
            HorizontalPager(pager, Modifier.fillMaxWidth().aspectRatio(1f)) { page ->
                AsyncImage(model = product.images[page], contentDescription = null, modifier = Modifier.fillMaxSize())
            }
        }
        item {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = product.brand.name.uppercase(),
                    modifier = Modifier.clickable { component.onBrandDetailsClick(product.brand.id) },
                    color = colors.text.primary,
                    style = typography.title.section,
                )
                Text(product.name, color = colors.text.primary, style = typography.title.small)
                product.line?.let { Text(it, color = colors.text.secondary, style = typography.body.small) }
                Text(product.price.toString(), color = colors.text.primary, style = typography.title.large)
                product.oldPrice?.let {
                    Text(it.toString(), color = colors.text.secondary, style = typography.body.regular, textDecoration = TextDecoration.LineThrough)
                }
                Text(
                    text = if (product.isFavorite) "♥" else "♡",
                    modifier = Modifier.clickable { component.toggleFavorite(product.offerId.value, !product.isFavorite) },
                    color = colors.text.primary,
                    style = typography.title.large,
                )
            }
        }
        // Volumes and shades are both offers of the product: choosing one shows that offer.
        val offers = product.volumes.ifEmpty {
            product.colors.map { ProductVolume(it.offerId, it.name, it.cost, it.isAvailable) }
        }
        if (offers.isNotEmpty()) item {
            Text(
                text = stringResource(R.string.product_volumes_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colors.text.primary,
                style = typography.body.medium,
            )
            LazyRow(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(offers) { offer ->
                    val isSelected = offer.offerId == selected.offerId || offer.offerId == product.offerId && selected.value.isEmpty()
                    Text(
                        text = offer.value,
                        modifier = Modifier
                            .clickable { component.onItemSelected(offer) }
                            .background(if (isSelected) colors.common.altBackground else colors.common.background)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = if (offer.isAvailable) colors.text.primary else colors.text.secondary,
                        style = typography.body.regular,
                    )
                }
            }
        }
        cartButton?.let { button ->
            item {
                AppButton(
                    text = button.title.localized(),
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    onClick = { component.onCartButtonClick(button, null, null) },
                    enabled = button !is CartButtonState.NotAvailable,
                    loading = sending,
                    style = if (button is CartButtonState.InCart) AppButtonStyle.Secondary else AppButtonStyle.Primary,
                )
            }
        }
        if (product.bonusesAndGift.gifts.isNotEmpty()) item {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.product_gifts_title), color = colors.text.primary, style = typography.title.small)
                product.bonusesAndGift.gifts.forEach { Text("${it.name}: ${it.giftText}", color = colors.text.secondary, style = typography.body.small) }
            }
        }
        items(product.props) { section ->
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(section.title.localized(), color = colors.text.primary, style = typography.title.small)
                when (section) {
                    is ProductSection.Properties -> Text(section.description, color = colors.text.primary, style = typography.body.regular)
                    is ProductSection.Characteristic -> section.attributes.forEach {
                        Text("${it.title}: ${it.description}", color = colors.text.primary, style = typography.body.regular)
                    }
                }
            }
        }
        item {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = stringResource(R.string.product_about_delivery),
                    modifier = Modifier.clickable(onClick = component::onDeliveryInfoClick),
                    color = colors.text.accent,
                    style = typography.body.medium,
                )
                Text(
                    text = stringResource(R.string.product_reserve_in_store),
                    modifier = Modifier.clickable(onClick = component::onStoreMapClick),
                    color = colors.text.accent,
                    style = typography.body.medium,
                )
                Text(
                    text = stringResource(R.string.brand_details_link),
                    modifier = Modifier.clickable { component.onBrandDetailsClick(product.brand.id) },
                    color = colors.text.accent,
                    style = typography.body.medium,
                )
            }
        }
    }
}
