/*
 * Shows the product page as a toolbar over a state-driven body, plus a marketing mail dialog
 * composed beside them. ProductDetailContent gives the products state to showState along with a
 * retry callback and a content lambda that builds ProductDetailsBody. The body collects eight
 * component flows into one LazyColumn. Most sections appear only when their data is present, so
 * any of them may be missing. ProductCardsRow serves both the similar and the popular rows and
 * passes null search, source and position to each card.
 */
package productdetail

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.ui.platform.LocalHapticFeedback
import app.error.retry.BrandWithDetails
import app.error.retry.DeliveryInfoSection
import app.error.retry.ProductReviews
import app.product3.UserReview
import app.error.retry.LoyaltyBonuses
import app.error.retry.ProductColors
import app.error.retry.ProductGifts
import app.error.retry.ProductImagesPager
import app.error.retry.ProductInfoHeader
import app.error.retry.ProductSections
import app.error.retry.ProductVolumes
import app.productdetail.ProductStyle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import app.catalog.ui4.ProductCard
import catalog2.Product
import catalog2.ProductId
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import app.toolbar.TitledToolbar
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
fun ProductDetailContent(
    component: ProductDetailsController,
    modifier: Modifier = Modifier,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedContentScope: AnimatedContentScope? = null,
) {
    // Feeds both the toolbar title and the body. The title falls back to component.title and then
    // to the generic string, so a title can show before the product loads.
    val state by component.products.collectAsState()
    Column(modifier.fillMaxSize().background(CustomTheme.colors.common.background)) {
        TitledToolbar(
            title = state.data?.name ?: component.title ?: stringResource(R.string.product_full_title),
            content = { ToolbarBackButton(onClick = component::onBackPressed) },
            actions = { ShareIconButton(onClick = component::onShareClick) },
        )
        // The cast widens the state for showState. The content lambda casts each item back to
        // ProductDetails, and any other item type throws ClassCastException there.
        @Suppress("UNCHECKED_CAST")
        showState(state as PagedItems<Any>, Modifier.fillMaxSize(), onRetryClick = component::onRetry) { product, _ ->
            ProductDetailsBody(component, product as ProductDetails, sharedTransitionScope, animatedContentScope)
        }
    }
    // Placed outside the Column, so the dialog is composed even while the product is loading or
    // has failed.
    MarketingMailDialog(component)
}

/**
 * The out-of-stock mail subscription that a favourite unavailable product opens: an email field while
 * the customer takes no marketing mail, the consent box while the profile has no email, and the
 * subscribe button; the component checks both before it subscribes.
 */
@Composable
private fun MarketingMailDialog(component: ProductDetailsController) {
    val slot by component.marketingMailState.getState().collectAsState()
    // Returning early drops the remembered email and agreement below, so each time the dialog
    // opens it starts with an empty field and an unchecked box.
    val dialog = slot.child?.instance ?: return
    // Held here for display; each edit is also sent to component.onEmailChange.
    var email by remember { mutableStateOf("") }
    var agreed by remember { mutableStateOf(false) }
    // There is no dismiss button, so leaving goes through onDismissRequest, on a back press or an
    // outside tap, to dismissDialog.
    AlertDialog(
        onDismissRequest = component::dismissDialog,
        title = { Text(stringResource(R.string.account_marketing_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Both conditions are read from the dialog child. When both flags are true, the
                // dialog holds only its title and the subscribe button.
                if (!dialog.isUserAgreedToReceiveMarketingMail) OutlinedTextField(
                    value = email,
                    onValueChange = { email = it; component.onEmailChange(it) },
                    label = { Text(stringResource(R.string.view_receiver_info_email_field)) },
                    singleLine = true,
                )
                // The whole row is clickable, so tapping the label toggles the box too. agreed is
                // flipped first, so setAgreed receives the new value.
                if (!dialog.isEmailAddToProfile) Row(
                    Modifier.clickable { agreed = !agreed; component.setAgreed(agreed) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null onCheckedChange makes the box display-only. The row click is then the
                    // only toggle, so one tap cannot flip it twice.
                    Checkbox(checked = agreed, onCheckedChange = null)
                    // The agreement's link brackets are dropped: it is shown as plain text.
                    Text(stringResource(R.string.advertisement_agreement).replace(Regex("[\\[\\]]"), ""))
                }
            }
        },
        confirmButton = { TextButton(onClick = component::onSubscribeClick) { Text(stringResource(R.string.subscribe_button)) } },
    )
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun ProductDetailsBody(
    component: ProductDetailsController,
    product: ProductDetails,
    sharedTransitionScope: SharedTransitionScope?,
    animatedContentScope: AnimatedContentScope?,
) {
    // While this is null, the cart button item is left out entirely.
    val cartButton by component.styleSelection.collectAsState()
    // In this file, sending only drives the cart button's loading state.
    val sending by component.loading.collectAsState()
    // Read without delegation so that a null value falls back to ProductStyle.Normal. Every styled
    // section receives this same value.
    val style = component.style.collectAsState().value ?: ProductStyle.Normal
    val hapticFeedback = LocalHapticFeedback.current
    // Its data decides between DeliveryInfoSection and the two fallback links below.
    val delivery by component.deliveryState.collectAsState()
    // The review summary comes from component.cartStatus. Without data, the reviews block is
    // skipped.
    val reviews by component.cartStatus.collectAsState()
    val related by component.deliveryOptions.collectAsState()
    val similar by component.similarProducts.collectAsState()
    // Passed as cartProductIds to both card rows.
    val inCart by component.relatedItems.collectAsState()
    val colors = CustomTheme.colors
    LazyColumn(Modifier.fillMaxSize()) {
        // The gallery item is left out when there are no images, so the pager is never built with
        // zero pages.
        if (product.images.isNotEmpty()) item {
            // The remembered pager keeps its current page across recompositions of this item. Its
            // page count is read from product.images.size.
            val pager = rememberPagerState { product.images.size }
            ProductImagesPager(Modifier.fillMaxWidth(), product.images, pager, style, sharedTransitionScope, animatedContentScope)
        }
        item {
            // rating and reviewsCount are null here; ratings appear in the reviews block. The
            // favourite tap sends the negation of product.isFavorite as the wanted state, so a
            // non-favourite sends true.
            ProductInfoHeader(
                modifier = Modifier.padding(horizontal = 16.dp),
                product = product,
                rating = null,
                reviewsCount = null,
                style = style,
                onBrandClick = { component.onBrandDetailsClick(it.id) },
                onFavoriteClick = { component.toggleFavorite(product.offerId.value, !product.isFavorite) },
                onReviewClick = { component.onAllReviewsClick(null) },
                hapticFeedback = hapticFeedback,
                sharedTransitionScope = sharedTransitionScope,
                animatedContentScope = animatedContentScope,
            )
        }
        // Volumes and shades are both offers of the product: choosing one shows that offer.
        if (product.volumes.isNotEmpty()) item {
            // The selected volume is the one whose offerId matches the product's current offer. If
            // none matches, nothing is marked.
            ProductVolumes(
                volumes = product.volumes,
                selectedVolume = product.volumes.firstOrNull { it.offerId == product.offerId },
                // Every volume and shade is listed in the quick product sheet.
                onAllVolumeClick = { component.addOfferToCart(product.offerId.value, product.productId, null, null, null) },
                onChangeVolumeClick = component::onItemSelected,
                style = style,
            )
        }
        if (product.colors.isNotEmpty()) item {
            // A shade tap becomes a ProductVolume built from the shade's offerId, name, cost and
            // availability, so onItemSelected treats both pickers alike.
            ProductColors(
                colors = product.colors,
                selectedColor = product.colors.firstOrNull { it.offerId == product.offerId },
                onChangeColorClick = { component.onItemSelected(ProductVolume(it.offerId, it.name, it.cost, it.isAvailable)) },
                onAllColorsClick = { component.addOfferToCart(product.offerId.value, product.productId, null, null, null) },
                style = style,
            )
        }
        cartButton?.let { button ->
            item {
                // Only NotAvailable disables the button. InCart gets the secondary style, and
                // every other state gets the primary one.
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
        item {
            val bonuses = product.bonusesAndGift.bonuses
            // Always shown. It gets the three tiers' bonus figures, the card status and whether
            // the customer is signed in; onAuthClick goes to the component.
            LoyaltyBonuses(
                Modifier.padding(16.dp), bonuses.black, bonuses.gold, bonuses.platinum,
                product.bonusesAndGift.cardStatus, component.isSignedIn(), onAuthClick = component::onAuthClick,
            )
        }
        // The gifts item appears only for a non-empty list.
        if (product.bonusesAndGift.gifts.isNotEmpty()) item {
            ProductGifts(Modifier.padding(16.dp), product.bonusesAndGift.gifts)
        }
        item { ProductSections(productDetails = product, onPropertyClick = {}) }
        // The delivery options for the customer's city; the plain links while they are not in.
        delivery.data?.let { info ->
            item {
                // With data present, the city change, delivery info and store map taps all go to
                // the component.
                DeliveryInfoSection(
                    Modifier.padding(16.dp), info,
                    onChangeCityClick = component::onChangeCityClick,
                    onAboutDeliveryClick = component::onDeliveryInfoClick,
                    onReserveInStoreClick = component::onStoreMapClick,
                )
            }
        } ?: item {
            // The elvis runs only when delivery.data is null. Once the let branch runs, item
            // returns Unit rather than null.
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = stringResource(R.string.product_about_delivery),
                    modifier = Modifier.clickable(onClick = component::onDeliveryInfoClick),
                    color = colors.text.accent,
                    style = CustomTheme.typography.body.medium,
                )
                Text(
                    text = stringResource(R.string.product_reserve_in_store),
                    modifier = Modifier.clickable(onClick = component::onStoreMapClick),
                    color = colors.text.accent,
                    style = CustomTheme.typography.body.medium,
                )
            }
        }
        // Always shown. Its tap opens brand details by id, the same as the header's brand tap.
        item { BrandWithDetails(Modifier.padding(16.dp), product.brand) { component.onBrandDetailsClick(it.id) } }
        reviews.data?.let { summary ->
            item {
                // A tap on one review passes that review's id to onAllReviewsClick. The header and
                // the all-reviews link pass null instead.
                ProductReviews(
                    product, summary.distribution, summary.recommendedPercent, summary.reviews, summary.grade, summary.totalAmount,
                    // The review form opens through the component's review request (its arguments unused).
                    onLeaveReviewClick = { component.onReviewSubmit(UserReview.PREVIEW, "") },
                    onAllReviewsClick = { component.onAllReviewsClick(null) },
                    onReviewClick = { component.onAllReviewsClick(it.reviewId) },
                )
            }
        }
        // The alternatives while the product is not available; the products bought with it, from four on.
        if (similar.isNotEmpty()) item { ProductCardsRow(component, stringResource(R.string.similar_products), similar, inCart) }
        // takeIf returns null for a list of fewer than four, so three products hide the row and
        // four show it. Null data hides it too.
        related.data?.takeIf { it.size >= 4 }?.let { products ->
            item { ProductCardsRow(component, stringResource(R.string.popular_products_title), products, inCart) }
        }
    }
}

/** A row of product cards: a card opens its product, its cart icon the quick sheet, its heart marks it a favourite. */
@Composable
private fun ProductCardsRow(component: ProductDetailsController, title: String, products: List<Product>, cartProductIds: List<ProductId>) {
    Column(Modifier.padding(vertical = 16.dp)) {
        Text(title, Modifier.padding(horizontal = 16.dp), color = CustomTheme.colors.text.primary, style = CustomTheme.typography.title.section)
        // 16dp of padding around the row and 16dp between cards.
        LazyRow(contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Cards are keyed by productId.value, so each card keeps its state when the list
            // reorders. Two products with the same id would make LazyRow throw.
            items(products, key = { it.productId.value }) { product ->
                ProductCard(
                    modifier = Modifier.width(160.dp),
                    product = product,
                    searchQuery = null,
                    source = null,
                    position = null,
                    sendSelectedOffer = null,
                    cartProductIds = cartProductIds,
                    onFavoriteIconClick = { id, isFavorite -> component.setFavorite(id.value, isFavorite) },
                    onProductCardClick = { offerId, productId, _, _, _ -> component.addItem(offerId.value, productId, null, null, null) },
                    onCartIconClick = { offerId, productId, _, _, _ -> component.addOfferToCart(offerId.value, productId, null, null, null) },
                )
            }
        }
    }
}
