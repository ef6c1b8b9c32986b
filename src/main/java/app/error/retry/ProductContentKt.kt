/*
 * Builds the pieces of a product detail screen from plain values and callbacks: brand, image pager
 * and banner, loyalty bonuses, colour and volume pickers, gifts, sections, reviews with a star
 * histogram, the price header, delivery options and product carousels. Taps never change data
 * here; they are passed up through the lambdas, and the only state kept locally is list positions
 * and measured sizes held with remember. ProductInfoHeader attaches sharedBounds keyed by the
 * product id when it gets both a SharedTransitionScope and an AnimatedContentScope, and plain
 * modifiers when either is null. ProductReviews draws RatingDistribution and ProductReview,
 * ProductImagesBanner builds on BannerLazyRow, and scrollBasic moves a LazyListState from a
 * caller-owned coroutine scope.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package app.error.retry

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import dev.icerock.moko.resources.compose.localized

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.widgets.ButtonStyle as ButtonType
import app.widgets.AppButton as CustomButton
import app.widgets.AppButton
import common.IconTextRow
import catalog2.LoyaltyStatus as LoyaltyLevel
import catalog2.OfferId
import app.format.formatLongDateRu as formatDate
import app.product3.BonusesAndGift
import app.product3.Brand
import app.product3.DeliveryInfo
import app.product3.DeliveryInfo.DeliveryType
import app.product3.ProductColor
import app.product3.ProductDetails
import app.product3.ProductSection
import app.product3.ProductSection.Characteristic
import app.product3.ProductSection.Properties
import app.product3.ProductTag
import app.product3.ProductVolume
import app.product3.UserReview
import app.catalog.ui4.RatingBar as RatingStars
import app.catalog.ui4.StarShape
import scrollbar.ScrollIndicator
import scrollbar.rememberScrollIndicatorState
import app.productdetail.ProductStyle
import app.theme.CustomTheme

/**
 * Lays out the brand logo beside its name and a link text. Only the link reports a tap, and it
 * hands back the same Brand it was given, so the caller needs no lookup.
 */
@Composable
fun BrandWithDetails(
    modifier: Modifier,
    brand: Brand,
    onDetailsClick: (Brand) -> Unit
) {
    // The caller's modifier applies only to the outer row. The logo and texts use fixed sizes and
    // paddings of their own.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // ContentScale.Fit keeps the logo's aspect ratio inside the 120dp square, so a wide logo
        // leaves empty space above and below it.
        AsyncImage(
            model = brand.logo,
            contentDescription = null,
            modifier = Modifier.size(120.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.width(8.dp))
        Column {
            Text(
                text = brand.name,
                modifier = Modifier.padding(start = 8.dp),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.medium
            )
            Spacer(Modifier.height(4.dp))
            // clickable comes before padding, so the 8dp padding is inside the tap area and the
            // touch target is larger than the text.
            Text(
                text = stringResource(2131952534),
                modifier = Modifier
                    .clickable { onDetailsClick(brand) }
                    .padding(8.dp),
                color = CustomTheme.colors.text.accent,
                style = CustomTheme.typography.link.linkRegular
            )
        }
    }
}

/**
 * Puts optional top content above a horizontal row of ProductCards. Each card's three taps are
 * turned into calls that carry the card's ProductDetails, and the favourite tap also passes on the
 * new state.
 */
@Composable
fun ProductGrid(
    modifier: Modifier,
    products: List<ProductDetails>,
    title: String?,
    offerId: OfferId?,
    cartProductIds: List<Long>,
    onProductCardClick: (ProductDetails) -> Unit,
    onCartIconClick: (ProductDetails) -> Unit,
    onFavoriteIconCLick: (ProductDetails, Boolean) -> Unit,
    topContent: @Composable () -> Unit = {}
) {
    Column(modifier = modifier) {
        // Drawn above the row. It defaults to an empty lambda, so it takes no space unless given.
        topContent()
        // The row opens at its first item. The state is remembered, so this only applies on
        // first composition.
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = 0)
        // The 16dp content padding on both ends plus the 16dp spacing keep the same gap at the row
        // edges as between cards.
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // isInCart looks up the product id's value in a List, which scans it. For example, 20
            // cards checked against 50 cart ids is up to 1000 comparisons each time the row
            // composes its items.
            items(products) { product ->
                ProductCard(
                    product = product,
                    listTitle = title,
                    offerId = offerId,
                    isInCart = product.productId.value in cartProductIds,
                    onClick = { onProductCardClick(product) },
                    onCartIconClick = { onCartIconClick(product) },
                    onFavoriteIconClick = { isFavorite -> onFavoriteIconCLick(product, isFavorite) }
                )
            }
        }
    }
}

/**
 * Shows a swipeable pager of product images on the alternative background. Below it, as siblings
 * in the caller's layout, come a 24dp gap and page dots when there is more than one page.
 */
@Composable
fun ProductImagesPager(
    modifier: Modifier,
    images: List<String>,
    pager: PagerState,
    style: ProductStyle,
    sharedTransitionScope: SharedTransitionScope?,
    animatedContentScope: AnimatedContentScope?
) {
    // background is applied before the caller's modifier, so any padding the caller adds sits
    // inside the coloured area.
    Column(
        modifier = Modifier
            .background(CustomTheme.colors.common.altBackground)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each page indexes images with the pager's page number. The PagerState's page count must
        // therefore not exceed images.size, or this throws IndexOutOfBoundsException.
        HorizontalPager(state = pager) { page ->
            AsyncImage(model = images[page], contentDescription = null)
        }
    }

    // The dots follow the pager column instead of being part of it
    if (pager.pageCount > 1) {
        // Reading pager.currentPage here recomposes the dots whenever the pager's current page
        // changes, so the dots follow swipes without extra state.
        Spacer(Modifier.height(24.dp))
        PagerDots(
            pages = pager.pageCount,
            page = pager.currentPage,
            modifier = Modifier,
            style = style
        )
    }
}

/**
 * Draws one circle per page. The circle at page is 10dp and fully opaque, and every other one is
 * 6dp at 40% alpha of the same colour.
 */
@Composable
fun PagerDots(
    pages: Int,
    page: Int,
    modifier: Modifier,
    spacing: Dp = 8.dp,
    style: ProductStyle
) {
    val colors = CustomTheme.colors
    // The active colour depends only on style and is recomputed when style changes. The exhaustive
    // when means a new ProductStyle value must get a colour here before this compiles.
    val activeColor = remember(style) {
        when (style) {
            ProductStyle.Normal -> colors.icon.accent
            ProductStyle.Dior -> colors.common.primary
        }
    }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // pages of 0 gives an empty row. A page outside 0 until pages leaves every dot small and
        // faded.
        for (index in 0 until pages) {
            // Each dot gets spacing/2 on both sides, so neighbours end up exactly spacing apart.
            // With the 8dp default that is 4dp + 4dp.
            Box(
                modifier = Modifier
                    .padding(horizontal = spacing / 2)
                    .size(
                        if (index == page) 10.dp
                        else 6.dp
                    )
                    .background(
                        color = activeColor.copy(
                            alpha = if (index == page) 1f
                            else 0.4f
                        ),
                        shape = CircleShape
                    )
            )
        }
    }
}

/**
 * Shows bonus amounts per loyalty tier under a title, then a login button for guests. With
 * isAuthorized true and loyaltyLevel Gold, only the gold row shows. With isAuthorized true and a
 * null level, no tier row shows at all.
 */
@Composable
fun LoyaltyBonuses(
    modifier: Modifier,
    blackBonuses: Int,
    goldBonuses: Int,
    platinumBonuses: Int,
    loyaltyLevel: LoyaltyLevel?,
    isAuthorized: Boolean,
    onAuthClick: () -> Unit
) {
    Column(modifier) {
        Text(
            text = stringResource(2131952507),
            color = CustomTheme.colors.text.primary,
            style = CustomTheme.typography.body.large
        )
        // Unauthorized users see every level, others only their own
        if (loyaltyLevel == LoyaltyLevel.Black || !isAuthorized) {
            // The black row is preceded by 8dp and the other tiers by 16dp. If only Gold or
            // Platinum is shown, it therefore sits 16dp under the title.
            Spacer(Modifier.height(8.dp))
            IconTextRow(
                text = stringResource(2131952522),
                textStyle = CustomTheme.typography.caption.medium,
                textColor = CustomTheme.colors.text.primary,
                icon = { Text(text = "$blackBonuses") }
            )
        }
        if (loyaltyLevel == LoyaltyLevel.Gold || !isAuthorized) {
            Spacer(Modifier.height(16.dp))
            IconTextRow(
                text = stringResource(2131952523),
                textStyle = CustomTheme.typography.caption.medium,
                textColor = CustomTheme.colors.text.accent,
                icon = { Text(text = "$goldBonuses") }
            )
        }
        if (loyaltyLevel == LoyaltyLevel.Platinum || !isAuthorized) {
            Spacer(Modifier.height(16.dp))
            IconTextRow(
                text = stringResource(2131952525),
                textStyle = CustomTheme.typography.caption.medium,
                textColor = CustomTheme.colors.text.secondary,
                icon = { Text(text = "$platinumBonuses") }
            )
        }
        // This gap is drawn in every case, so an authorized user with no matching tier still gets
        // 12dp under the title.
        Spacer(Modifier.height(12.dp))
        if (!isAuthorized) {
            // Only guests get this text-only button. It calls onAuthClick directly and passes no
            // tier information.
            AppButton(text = stringResource(2131952514), onClick = onAuthClick, style = ButtonType.TextOnly)
        }
    }
}

/**
 * Shows a horizontal picker of colours under a header with the selected colour's name and a link
 * that reports onAllColorsClick. Tapping a swatch only reports the colour. Selection changes come
 * back in through selectedColor, which also drives the scroll position.
 */
@Composable
fun ProductColors(
    colors: List<ProductColor>,
    selectedColor: ProductColor?,
    onChangeColorClick: (ProductColor) -> Unit,
    onAllColorsClick: () -> Unit,
    style: ProductStyle
) {
    val listState = rememberLazyListState()
    // Runs again each time selectedColor changes. It jumps the row so the selected swatch becomes
    // the first visible item. indexOf uses equals, so a null or absent colour gives -1 and leaves
    // the row where it is. A new colors list with the same selection does not restart the effect.
    LaunchedEffect(selectedColor) {
        val index = colors.indexOf(selectedColor)
        if (index >= 0) listState.scrollToItem(index)
    }
    Column {
        Spacer(Modifier.height(24.dp))
        Row(Modifier.padding(start = 16.dp, end = 12.dp)) {
            // weight(1f) gives the name all the width the link does not need, and a long name is
            // cut with an ellipsis. A null selection shows an empty string.
            Text(
                text = selectedColor?.name ?: "",
                modifier = Modifier.weight(1f),
                color = CustomTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                style = CustomTheme.typography.body.medium
            )
            // The list size is passed as the format argument, so the link shows the total number
            // of colours.
            Text(
                text = stringResource(2131952511, colors.size),
                modifier = Modifier
                    .clickable { onAllColorsClick() }
                    .padding(4.dp),
                color = when (style) {
                    ProductStyle.Normal -> CustomTheme.colors.text.accent
                    ProductStyle.Dior -> CustomTheme.colors.text.primary
                },
                style = CustomTheme.typography.link.linkRegular
            )
        }
        Spacer(Modifier.height(4.dp))
        // The Box stacks the 16dp × 32dp gradient strips over the row's ends. They only cover a
        // 32dp band centred vertically, not the full item height.
        Box {
            LazyRow(state = listState) {
                // A swatch counts as selected by equality with selectedColor, so two equal colours
                // in the list would both look selected.
                items(colors) { color ->
                    ProductColorItem(
                        color = color,
                        isSelected = color == selectedColor,
                        onClick = { onChangeColorClick(color) }
                    )
                }
            }
            // Fading edges over both ends of the row
            Box(
                Modifier
                    .align(Alignment.CenterStart)
                    .size(16.dp, 32.dp)
                    .background(
                        Brush.horizontalGradient(
                            listOf(CustomTheme.colors.common.background, Color.Transparent)
                        )
                    )
            )
            // The gradient runs the other way, from transparent into the background colour, so the
            // row fades out on its right end too.
            Box(
                Modifier
                    .align(Alignment.CenterEnd)
                    .size(16.dp, 32.dp)
                    .background(
                        Brush.horizontalGradient(
                            listOf(Color.Transparent, CustomTheme.colors.common.background)
                        )
                    )
            )
        }
    }
}

/**
 * Lists gifts under a title. Each gift is preceded by 16dp and shows an 86dp cropped image with
 * its name and text. An empty list leaves only the title.
 */
@Composable
fun ProductGifts(modifier: Modifier, gifts: List<BonusesAndGift.Gift>) {
    Column(modifier) {
        Text(
            text = stringResource(2131952540),
            color = CustomTheme.colors.text.primary,
            style = CustomTheme.typography.title.small
        )
        gifts.forEach { gift ->
            Spacer(Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // ContentScale.Crop fills the whole 86dp square and cuts off whatever overflows,
                // so images with different shapes line up.
                AsyncImage(
                    model = gift.image,
                    contentDescription = null,
                    modifier = Modifier.size(86.dp),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.width(24.dp))
                Column {
                    Text(
                        text = gift.name,
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.medium
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = gift.giftText,
                        color = CustomTheme.colors.text.secondary,
                        style = CustomTheme.typography.body.small
                    )
                }
            }
        }
    }
}

/**
 * Draws a horizontal row of product images on the alternative background. A tap reports the
 * image's index. A scroll indicator is driven by the same LazyListState, so the caller owns and
 * can read the scroll position.
 */
@Composable
fun SharedTransitionScope.ProductImagesBanner(
    modifier: Modifier,
    onImageClick: (Int) -> Unit,
    images: List<String>,
    endPadding: Dp,
    listState: LazyListState,
    sharedTransitionScope: SharedTransitionScope?,
    animatedContentScope: AnimatedContentScope?,
    selectedImageIndex: Int?
) {
    Column(
        modifier = Modifier
            .background(CustomTheme.colors.common.altBackground)
            .then(modifier)
    ) {
        // size is a lambda read when the row builds its items, so it picks up the current
        // images.size. endPadding leaves room after the last image.
        BannerLazyRow(
            size = { images.size },
            endPadding = endPadding,
            state = listState
        ) { index ->
            AsyncImage(
                model = images[index],
                contentDescription = null,
                modifier = Modifier.clickable { onImageClick(index) }
            )
        }
        // The indicator only appears for two or more images. It reads listState together with a
        // state remembered from listState and the image count, in the primary icon colour and that
        // colour at 20% alpha.
        if (images.size > 1) {
            ScrollIndicator(
                listState,
                Modifier.fillMaxWidth(),
                rememberScrollIndicatorState(listState, images.size),
                Orientation.Horizontal,
                CustomTheme.colors.icon.primary,
                CustomTheme.colors.icon.primary.copy(alpha = 0.2f)
            )
        }
    }
}

/**
 * Renders the product's sections in list order. Characteristic and Properties go to separate
 * ProductSectionItem overloads with 16dp side padding, and any other ProductSection subtype draws
 * nothing.
 */
@Composable
fun ProductSections(
    modifier: Modifier = Modifier,
    productDetails: ProductDetails,
    onPropertyClick: (ProductSection) -> Unit
) {
    Column(modifier) {
        productDetails.props.forEach { section ->
            when (section) {
                is Characteristic -> ProductSectionItem(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    characteristic = section,
                    onPropertyClick = onPropertyClick
                )
                is Properties -> ProductSectionItem(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    properties = section,
                    onPropertyClick = onPropertyClick
                )
                else -> Unit
            }
        }
    }
}

/**
 * Builds the reviews block in order: title, then either a "no reviews" prompt or the score
 * summary, a leave-review button, the recommend share, the star histogram, up to three review
 * cards and an all-reviews button. The branch conditions are traced below.
 */
@Composable
fun ProductReviews(
    product: ProductDetails,
    distribution: Map<Int, Int>,
    recommendPercent: Int,
    reviews: List<UserReview>,
    rating: Float,
    reviewsCount: Int,
    onLeaveReviewClick: () -> Unit,
    onAllReviewsClick: () -> Unit,
    onReviewClick: (UserReview) -> Unit
) {
    val density = LocalDensity.current
    Column {
        Spacer(Modifier.height(32.dp))
        Text(
            text = stringResource(2131952560),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.title.section
        )
        Spacer(Modifier.height(8.dp))
        // The prompt wins only when the product is reviewable and has no reviews. Otherwise a
        // non-zero rating shows the score. A zero rating with reviews, or a non-reviewable product
        // with none, shows neither.
        if (product.isReviewable && reviewsCount == 0) {
            Text(
                text = stringResource(2131952556),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = CustomTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = CustomTheme.typography.body.medium
            )
            Spacer(Modifier.height(16.dp))
        } else if (rating != 0f) {
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The float goes through its string form into BigDecimal, so rounding works on the
                // digits shown and not on the binary value. For example, 4.45f gives "4.45", which
                // HALF_UP rounds to 4.5 and then shows as "4,5". A rating of 4f shows "4,0".
                Text(
                    text = BigDecimal(rating.toString())
                        .setScale(1, RoundingMode.HALF_UP)
                        .toString()
                        .replace(".", ","),
                    color = CustomTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = CustomTheme.typography.title.large
                )
                Column(
                    modifier = Modifier.padding(start = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    RatingStars(rating = rating, starSize = 16.dp)
                    // The count is passed both as the plural quantity and as the format argument,
                    // so the plural form and the number shown always match.
                    Text(
                        text = pluralStringResource(2131820561, reviewsCount, reviewsCount),
                        color = CustomTheme.colors.text.primary,
                        textAlign = TextAlign.Center,
                        style = CustomTheme.typography.caption.medium
                    )
                }
            }
        }
        // Shown whenever the product is reviewable, whether or not it has reviews yet.
        if (product.isReviewable) {
            Spacer(Modifier.height(8.dp))
            CustomButton(
                text = stringResource(2131952557),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                onClick = onLeaveReviewClick,
                style = ButtonType.Primary
            )
        }
        // Everything below needs at least one review. With reviewsCount 0 the block ends after the
        // button.
        if (reviewsCount != 0) {
            // A percent of 0 skips the row and its 24dp gap and leaves a 4dp spacer instead, so
            // the histogram still gets a small top margin.
            recommendPercent.takeIf { it != 0 }?.let {
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 4.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "$recommendPercent%",
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.title.medium
                    )
                    Text(
                        text = stringResource(2131952558),
                        modifier = Modifier.padding(start = 4.dp),
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.medium
                    )
                }
                Spacer(Modifier.height(24.dp))
            } ?: Spacer(Modifier.height(4.dp))
            // The histogram gets the same reviewsCount, which sets the length of its bars.
            RatingDistribution(distribution, reviewsCount, Modifier.padding(horizontal = 16.dp))
            Spacer(Modifier.height(24.dp))
            // Tallest review card so far, so all cards share one height
            val cardHeight = remember { mutableIntStateOf(0) }
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Only the first three reviews are shown. Each card reports its height, and the
                // largest seen becomes every card's minimum. For example, 300, 360 and 340 px all
                // end up at least 360 px, converted with the screen density. The value only grows
                // and is not reset when reviews change, because it is remembered without a key.
                items(reviews.take(3)) { review ->
                    ProductReview(
                        review = review,
                        modifier = Modifier
                            // The card spans 84% of the row, as the release's row item (ProductRowContent) draws it.
                            .fillParentMaxWidth(0.84f)
                            .heightIn(min = with(density) { cardHeight.intValue.toDp() })
                            .onSizeChanged { cardHeight.intValue = max(it.height, cardHeight.intValue) }
                            .clickable { onReviewClick(review) }
                    )
                }
            }
            // This depends on the size of the reviews list, not on reviewsCount. With 40 reviews
            // counted but only 3 passed in, no button appears.
            if (reviews.size > 3) {
                Spacer(Modifier.height(24.dp))
                CustomButton(
                    text = stringResource(2131952554),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    onClick = onAllReviewsClick,
                    style = ButtonType.Secondary
                )
            }
        }
    }
}

/**
 * Shows each nameplate string as plain text in a horizontal lazy row, in list order.
 */
@Composable
fun NameplateRow(
    modifier: Modifier,
    productId: String,
    tag: ProductTag,
    nameplates: List<String>,
    sharedTransitionScope: SharedTransitionScope?,
    animatedContentScope: AnimatedContentScope?
) {
    LazyRow(modifier = modifier) {
        items(nameplates) { nameplate ->
            Text(nameplate)
        }
    }
}

/**
 * Builds the product header: brand, optional line subtitle, name, stars with a review count, then
 * either prices or a favourite prompt. When both transition scopes are present, brand, name,
 * review row, price and old price get sharedBounds keys made of their text plus the product id.
 * The same keys must be used on the other screen for the elements to animate between them.
 */
@Composable
fun ProductInfoHeader(
    modifier: Modifier,
    product: ProductDetails,
    rating: Float?,
    reviewsCount: Int?,
    style: ProductStyle,
    onBrandClick: (Brand) -> Unit,
    onFavoriteClick: () -> Unit,
    onReviewClick: () -> Unit,
    hapticFeedback: HapticFeedback,
    sharedTransitionScope: SharedTransitionScope?,
    animatedContentScope: AnimatedContentScope?
) {
    Column(modifier) {
        Spacer(Modifier.height(8.dp))
        // With both scopes the brand is clickable and drawn into an offscreen layer, then matched
        // by the uppercase brand name plus product id. With either scope missing, it is only
        // clickable.
        val brandModifier = if (sharedTransitionScope != null && animatedContentScope != null) {
            with(sharedTransitionScope) {
                Modifier
                    .clickable { onBrandClick(product.brand) }
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .sharedBounds(
                        sharedContentState = rememberSharedContentState(
                            product.brand.name.uppercase() + product.productId.value
                        ),
                        animatedVisibilityScope = animatedContentScope,
                        boundsTransform = BoundsTransform { _, _ -> tween() },
                        resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
                    )
            }
        } else {
            Modifier.clickable { onBrandClick(product.brand) }
        }
        Text(
            text = product.brand.name.uppercase(),
            modifier = brandModifier,
            color = CustomTheme.colors.text.primary,
            style = when (style) {
                ProductStyle.Normal -> CustomTheme.typography.title.label
                ProductStyle.Dior -> CustomTheme.typography.title.h4DemiBoldDior
            }
        )
        // The local val allows a smart cast of product.line. The subtitle appears only for the
        // non-Normal style and only when line is set.
        val subtitle = product.line
        if (style == ProductStyle.Dior && subtitle != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = subtitle,
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.title.small
            )
        }
        // Normal puts 4dp before the name and the other style 16dp, so the larger brand text gets
        // more room.
        Spacer(Modifier.height(if (style == ProductStyle.Normal) 4.dp else 16.dp))
        // The name joins the transition under product.name plus the id. When it enters fresh, it
        // fades in after a 200 ms delay.
        val nameModifier = if (sharedTransitionScope != null && animatedContentScope != null) {
            with(sharedTransitionScope) {
                Modifier.sharedBounds(
                    sharedContentState = rememberSharedContentState(product.name + product.productId.value),
                    animatedVisibilityScope = animatedContentScope,
                    enter = fadeIn(tween(delayMillis = 200)),
                    boundsTransform = BoundsTransform { _, _ -> tween() },
                    resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds
                )
            }
        } else {
            Modifier
        }
        Text(
            text = product.name,
            modifier = nameModifier,
            color = CustomTheme.colors.text.primary,
            style = CustomTheme.typography.title.small
        )
        Spacer(Modifier.height(4.dp))
        // Both the interaction source and indication = null stop any ripple from showing when the
        // review row is tapped.
        val interactionSource = remember { MutableInteractionSource() }
        // clickable is set first and sharedBounds is chained after it, so the row stays tappable
        // in both branches.
        var reviewModifier: Modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null
        ) { onReviewClick() }
        if (sharedTransitionScope != null && animatedContentScope != null) {
            reviewModifier = with(sharedTransitionScope) {
                reviewModifier.sharedBounds(
                    sharedContentState = rememberSharedContentState("product_review" + product.productId.value),
                    animatedVisibilityScope = animatedContentScope,
                    enter = fadeIn(tween(delayMillis = 200)),
                    boundsTransform = BoundsTransform { _, _ -> tween() }
                )
            }
        }
        Row(reviewModifier, verticalAlignment = Alignment.CenterVertically) {
            val reviewSummary = product.review
            // The stars use the explicit rating first, then the product's review grade, then 0.
            // The count uses the same order. With everything null the row shows empty stars and
            // "(0)".
            RatingStars(rating = rating ?: reviewSummary?.grade ?: 0f)
            Text(
                text = "(${reviewsCount ?: reviewSummary?.amount ?: 0})",
                modifier = Modifier.padding(start = 4.dp),
                color = CustomTheme.colors.text.secondary,
                style = CustomTheme.typography.caption.small
            )
        }
        Spacer(Modifier.height(4.dp))
        // Available products show prices. An unavailable product that is not a favourite shows a
        // tappable prompt. An unavailable favourite shows nothing here.
        if (product.isAvailable) {
            val price = product.price
            // ScaleToBounds with ContentScale.Inside and CenterStart scales the price text down to
            // fit the shared bounds, pinned to the start, instead of remeasuring it. The key is
            // the price's string plus the id.
            val priceModifier = if (sharedTransitionScope != null && animatedContentScope != null) {
                with(sharedTransitionScope) {
                    Modifier
                        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                        .sharedBounds(
                            sharedContentState = rememberSharedContentState("$price${product.productId.value}"),
                            animatedVisibilityScope = animatedContentScope,
                            enter = fadeIn(tween(delayMillis = 200)),
                            boundsTransform = BoundsTransform { _, _ -> tween() },
                            resizeMode = SharedTransitionScope.ResizeMode.ScaleToBounds(
                                ContentScale.Inside,
                                Alignment.CenterStart
                            )
                        )
                }
            } else {
                Modifier
            }
            Text(
                text = price.toString(),
                modifier = priceModifier,
                color = CustomTheme.colors.text.primary,
                style = when (style) {
                    ProductStyle.Normal -> CustomTheme.typography.title.large
                    ProductStyle.Dior -> CustomTheme.typography.title.h4DemiBoldDior
                }
            )
            // The card price and the old price appear only for the Normal style. The other style
            // shows the current price alone.
            if (style == ProductStyle.Normal) {
                // A cardPrice is shown through a format string with its toString as the argument.
                // A null cardPrice shows nothing.
                product.cardPrice?.let { unitPrice ->
                    Text(
                        text = stringResource(2131952524, unitPrice.toString()),
                        color = CustomTheme.colors.text.secondary,
                        style = CustomTheme.typography.body.medium
                    )
                }
                // The old price is struck through and gets its own shared key built from its
                // string plus the id, so it animates apart from the current price.
                product.oldPrice?.let { oldPrice ->
                    val oldPriceModifier = if (sharedTransitionScope != null && animatedContentScope != null) {
                        with(sharedTransitionScope) {
                            Modifier.sharedBounds(
                                sharedContentState = rememberSharedContentState("$oldPrice${product.productId.value}"),
                                animatedVisibilityScope = animatedContentScope,
                                enter = fadeIn(tween(delayMillis = 200)),
                                boundsTransform = BoundsTransform { _, _ -> tween() },
                                resizeMode = SharedTransitionScope.ResizeMode.ScaleToBounds(
                                    ContentScale.Inside,
                                    Alignment.CenterStart
                                )
                            )
                        }
                    } else {
                        Modifier
                    }
                    Text(
                        text = oldPrice.toString(),
                        modifier = oldPriceModifier,
                        color = CustomTheme.colors.text.secondary,
                        textDecoration = TextDecoration.LineThrough,
                        style = CustomTheme.typography.body.medium
                    )
                }
            }
        } else if (!product.isFavorite) {
            val favoriteInteractionSource = remember { MutableInteractionSource() }
            Column(
                Modifier.clickable(
                    interactionSource = favoriteInteractionSource,
                    indication = null
                ) {
                    // The haptic pulse fires before the callback, so the user feels the tap even
                    // if onFavoriteClick takes a while.
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onFavoriteClick()
                }
            ) {
                Text(
                    text = stringResource(2131952548),
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = CustomTheme.colors.text.secondary,
                    style = CustomTheme.typography.button.smallButton
                )
                Text(
                    text = stringResource(2131952547),
                    color = CustomTheme.colors.text.secondary,
                    style = CustomTheme.typography.caption.small
                )
            }
        }
    }
}

/**
 * Shows a horizontal picker of volumes under a fixed header and a link that reports
 * onAllVolumeClick. Tapping an item only reports it. Selection returns through selectedVolume.
 */
@Composable
fun ProductVolumes(
    volumes: List<ProductVolume>,
    selectedVolume: ProductVolume?,
    onAllVolumeClick: () -> Unit,
    onChangeVolumeClick: (ProductVolume) -> Unit,
    style: ProductStyle
) {
    val listState = rememberLazyListState()
    // Keyed on selectedVolume. Each change jumps the row so the selected volume is first visible.
    // A null or missing volume gives index -1 and leaves the row where it is.
    LaunchedEffect(selectedVolume) {
        val index = volumes.indexOf(selectedVolume)
        if (index >= 0) listState.scrollToItem(index)
    }
    Column {
        Spacer(Modifier.height(24.dp))
        Row(Modifier.padding(start = 16.dp, end = 12.dp)) {
            Text(
                text = stringResource(2131952577),
                modifier = Modifier.weight(1f),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.medium
            )
            // The link shows volumes.size as its format argument. It uses the accent colour for
            // Normal and the primary colour otherwise.
            Text(
                text = stringResource(2131952511, volumes.size),
                modifier = Modifier
                    .clickable { onAllVolumeClick() }
                    .padding(4.dp),
                color = when (style) {
                    ProductStyle.Normal -> CustomTheme.colors.text.accent
                    ProductStyle.Dior -> CustomTheme.colors.text.primary
                },
                style = CustomTheme.typography.link.linkRegular
            )
        }
        Spacer(Modifier.height(4.dp))
        LazyRow(state = listState) {
            // Selection is decided by equality with selectedVolume, and the style is passed on so
            // items can change their look by style.
            items(volumes) { volume ->
                ProductVolumeItem(
                    volume = volume,
                    isSelected = volume == selectedVolume,
                    style = style,
                    onClick = { onChangeVolumeClick(volume) }
                )
            }
        }
    }
}

/**
 * Shows the delivery city with a change link, a box listing courier, pickup and express options
 * with an about-delivery link, and a separate row for reserving in a store. Each link and the
 * reserve row report through their own callback.
 */
@Composable
fun DeliveryInfoSection(
    modifier: Modifier,
    deliveryInfo: DeliveryInfo,
    onChangeCityClick: () -> Unit,
    onAboutDeliveryClick: () -> Unit,
    onReserveInStoreClick: () -> Unit
) {
    // Only the first ReserveInStore entry is used. The as? cast gives null when there is none, and
    // every check below then treats reserving as unavailable.
    val reserveInStore = deliveryInfo.deliveryTypes
        .firstOrNull { it is DeliveryType.ReserveInStore } as? DeliveryType.ReserveInStore
    Column(modifier) {
        // weight(1f) on the title pushes the city link to the end of the row, and the 8dp spacer
        // keeps them apart when the title is long.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(2131952515),
                modifier = Modifier.weight(1f),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.title.small
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = deliveryInfo.city.name,
                modifier = Modifier.clickable(onClick = onChangeCityClick),
                color = CustomTheme.colors.text.accent,
                style = CustomTheme.typography.link.linkRegular
            )
        }
        Spacer(Modifier.height(16.dp))
        Column(
            Modifier
                .background(CustomTheme.colors.common.altBackground)
                .padding(horizontal = 12.dp, vertical = 20.dp)
        ) {
            deliveryInfo.deliveryTypes.forEachIndexed { index, type ->
                when (type) {
                    is DeliveryType.CourierOrPickup, is DeliveryType.Express -> {
                        // The index counts every entry, ReserveInStore included. The 12dp gap
                        // therefore goes before whatever sits after position 0; only the first
                        // entry gets none.
                        if (index > 0) {
                            Spacer(Modifier.height(12.dp))
                        }
                        // A null title shows an empty string but still draws the icon row.
                        IconTextRow(
                            text = type.title?.localized() ?: "",
                            icon = { DeliveryTypeIcon(type) }
                        )
                    }
                    // Shown in its own row below
                    is DeliveryType.ReserveInStore -> Unit
                }
            }
            Spacer(Modifier.height(16.dp))
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(2131952506),
                    modifier = Modifier
                        .clickable(onClick = onAboutDeliveryClick)
                        .weight(1f),
                    color = CustomTheme.colors.text.accent,
                    style = CustomTheme.typography.link.linkRegular
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // clickable is the outermost modifier, so the whole padded row is the tap target. It is
        // enabled only when a ReserveInStore entry exists and is available.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = reserveInStore?.available == true,
                    onClick = onReserveInStoreClick
                )
                .background(CustomTheme.colors.common.altBackground)
                .padding(horizontal = 12.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                // When reserving is available, a fixed label is shown. Otherwise the entry's own
                // title and description appear. With no entry at all, both are empty strings and
                // the disabled row is still drawn.
                if (reserveInStore?.available == true) {
                    Text(
                        text = stringResource(2131952516),
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.medium
                    )
                } else {
                    Text(
                        text = reserveInStore?.title?.localized() ?: "",
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.medium
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = reserveInStore?.getDescription()?.localized() ?: "",
                        color = CustomTheme.colors.text.secondary,
                        style = CustomTheme.typography.caption.small
                    )
                }
            }
            // The trailing icon appears only when reserving is available, which matches the row
            // being clickable.
            if (reserveInStore?.available == true) {
                Spacer(Modifier.width(8.dp))
                Icon(painterResource(2131231253), contentDescription = null)
            }
        }
    }
}

/**
 * Draws one bar per star count from 5 down to 1: label, star, then a filled part weighted by that
 * star's count and an empty part weighted by the rest of reviewsCount. The two weights split the
 * width left after label, star and count text. For example, with 10 reviews and 7 five-star ones,
 * the split is 70% filled and 30% empty.
 */
@Composable
fun RatingDistribution(
    distribution: Map<Int, Int>,
    reviewsCount: Int,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // Widest count label so far, so all bars end at the same place
    val countWidth = remember { mutableIntStateOf(0) }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (stars in 5 downTo 1) {
            val count = distribution[stars]
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stars.toString(),
                    color = CustomTheme.colors.text.primary,
                    style = CustomTheme.typography.caption.medium
                )
                Box(
                    Modifier
                        .padding(start = 4.dp)
                        .size(16.dp)
                        .clip(StarShape)
                        .background(CustomTheme.colors.icon.accent)
                )
                // A missing map key gives no filled box at all. A count of 0 gives a filled box
                // with no weight, which takes only its 4dp start padding.
                count?.let {
                    var filledModifier = Modifier
                        .height(3.dp)
                        .padding(start = 4.dp)
                    if (it != 0) {
                        filledModifier = filledModifier.weight(it.toFloat())
                    }
                    Box(filledModifier.background(CustomTheme.colors.icon.primary))
                }
                // With no filled box, the empty bar takes over the 4dp start padding so the bar
                // still starts 4dp after the star.
                var emptyModifier = Modifier
                    .height(3.dp)
                    .padding(start = if (count != null) 0.dp else 4.dp)
                (reviewsCount - (count ?: 0)).toFloat().takeIf { it != 0f }?.let {
                    emptyModifier = emptyModifier.weight(it)
                }
                Box(emptyModifier.background(CustomTheme.colors.stroke.defaultStroke))
                // widthIn comes before onSizeChanged and padding after it. The measured width
                // therefore includes the 4dp padding, and so does the minimum it is fed back into,
                // so the stored and applied widths match.
                Text(
                    text = (count ?: 0).toString(),
                    modifier = Modifier
                        .widthIn(min = with(density) { countWidth.intValue.toDp() })
                        .onSizeChanged { countWidth.intValue = max(it.width, countWidth.intValue) }
                        .padding(start = 4.dp),
                    color = CustomTheme.colors.text.primary,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    style = CustomTheme.typography.caption.medium
                )
            }
        }
    }
}

/**
 * Shows a centred title taken from the titleRes string resource above a horizontal row of
 * ProductCards. It wires taps and cart state the same way as ProductGrid, but with no list title,
 * content padding or spacing.
 */
@Composable
fun ProductsSection(
    modifier: Modifier,
    products: List<ProductDetails>,
    offerId: OfferId?,
    cartProductIds: List<Long>,
    onProductCardClick: (ProductDetails) -> Unit,
    onCartIconClick: (ProductDetails) -> Unit,
    onFavoriteIconCLick: (ProductDetails, Boolean) -> Unit,
    titleRes: Int
) {
    Column(modifier) {
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.title.section
        )
        Spacer(Modifier.height(24.dp))
        LazyRow {
            items(products) { product ->
                ProductCard(
                    product = product,
                    offerId = offerId,
                    isInCart = product.productId.value in cartProductIds,
                    onClick = { onProductCardClick(product) },
                    onCartIconClick = { onCartIconClick(product) },
                    onFavoriteIconClick = { isFavorite -> onFavoriteIconCLick(product, isFavorite) }
                )
            }
        }
    }
}

/**
 * Wraps a LazyRow that shows size() items, each drawn by the item lambda with its index. It uses
 * the given LazyListState and adds space after the last item, so callers control both the scroll
 * position and the item count.
 */
@Composable
fun BannerLazyRow(
    size: () -> Int,
    endPadding: Dp,
    modifier: Modifier = Modifier,
    state: LazyListState,
    userScrollEnabled: Boolean = true,
    item: @Composable (Int) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(end = endPadding),
        userScrollEnabled = userScrollEnabled
    ) {
        // size() is called while the items are built, so the count reflects the data at that
        // composition.
        items(size()) { index ->
            item(index)
        }
    }
}

/**
 * Draws one review card: author or an anonymous label, stars, optional date, up to four lines of
 * text and an optional source line. Fixed line counts keep cards similar in height, and
 * ProductReviews evens out the rest.
 */
@Composable
fun ProductReview(review: UserReview, modifier: Modifier) {
    Column(modifier.padding(16.dp)) {
        Row {
            // With hideMyData set, a fixed resource string replaces the author's name. weight(1f)
            // keeps the stars at the end of the row.
            Text(
                text = if (review.hideMyData) stringResource(2131952555) else review.name,
                modifier = Modifier.weight(1f),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.title.small
            )
            RatingStars(rating = review.grade, starSize = 16.dp)
        }
        review.date?.let { date ->
            Text(
                text = formatDate(date),
                modifier = Modifier.padding(top = 2.dp),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.small
            )
        }
        // The first non-empty one of the review's texts is shown
        val reviewText = review.review.takeIf { it.isNotEmpty() }
            ?: review.pros.takeIf { it.isNotEmpty() }
            ?: review.cons.takeIf { it.isNotEmpty() }
        // With minLines and maxLines both 4, every review text block takes exactly four lines,
        // padded or cut with an ellipsis. When all three texts are empty, the block is left out
        // and the card is shorter.
        reviewText?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 8.dp),
                color = CustomTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                minLines = 4,
                style = CustomTheme.typography.body.small
            )
        }
        // An empty source gives null, and the Text below still draws an empty line, so the spacing
        // at the bottom of the card stays the same.
        val location = review.source.takeIf { it.isNotEmpty() }?.let {
            stringResource(2131952559, it)
        }
        Text(
            text = location ?: "",
            modifier = Modifier.padding(top = 10.dp),
            color = CustomTheme.colors.text.tertiary,
            style = CustomTheme.typography.body.small
        )
    }
}

/**
 * Starts a scroll in the caller's scope and returns at once. keepCurrent true animates back to the
 * current first visible item, lining its start up with the viewport. False moves on to the next
 * item. For example, with item 2 half scrolled out, true settles on 2 and false on 3. Cancelling
 * the scope stops the animation.
 */
fun scrollBasic(scope: CoroutineScope, listState: LazyListState, keepCurrent: Boolean) {
    scope.launch {
        val index = if (keepCurrent) listState.firstVisibleItemIndex else listState.firstVisibleItemIndex + 1
        listState.animateScrollToItem(index)
    }
}
