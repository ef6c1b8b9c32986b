/*
 * Renders catalog product cards with Jetpack Compose. ProductCard stacks a purchase area, optional
 * swatches, a name label, an optional review row with a RatingBar, and then either the price or an
 * unavailable message, with a favorite toggle drawn over the top-end corner. Clicks go to caller
 * callbacks along with the search query, source and position. When both shared-transition scopes
 * are given, the review row and the favorite icon get sharedBounds keyed by product id.
 * AnimatedOverlay wraps a card in a scale-and-fade entrance that gets shorter as scroll velocity
 * rises. Theme lookups throw when the custom locals are missing.
 */
package app.catalog.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import modifiers.disableClicks
import rating.RatingClickListener
import kotlin.math.roundToInt

/**
 * Wraps content in a full-width box of at least 350dp height and passes it a modifier. That
 * modifier carries the entrance animation only when the card has not yet animated and animation is
 * enabled; otherwise it is plain Modifier, so content draws unscaled and opaque.
 */
@Composable
fun AnimatedOverlay(
    alreadyAnimated: Boolean,
    onFinished: () -> Unit,
    content: @Composable (Modifier) -> Unit,
    currentVelocity: MutableFloatState?,
    animationEnabled: Boolean,
) {
    // The faster the list scrolls, the shorter the appearance animation
    val duration = remember {
        // The velocity is clamped to [0.01, 1] of 20000 and inverted onto a 300ms base. For 10000
        // that gives 0.5, so 150ms; for 0 or any negative value it gives 297ms; for 20000 or more
        // it gives 0ms. The remember has no keys, so only the velocity at first composition
        // counts.
        if (currentVelocity != null) {
            ((1f - (currentVelocity.floatValue / 20000f).coerceIn(0.01f, 1f)) * 300).toInt()
        } else {
            // With no velocity state, the full 300ms is used.
            300
        }
    }
    val scope = rememberCoroutineScope()
    var contentModifier: Modifier = Modifier
    if (!alreadyAnimated && animationEnabled) {
        // Starts false so both animations begin from their start values on the first frame and run
        // toward 1 once the effect flips the flag.
        var isAppeared by remember { mutableStateOf(false) }
        // Scale grows from 0.7 to 1 over the computed duration.
        val scale by animateFloatAsState(
            targetValue = if (isAppeared) 1f else 0.7f,
            animationSpec = tween(duration)
        )
        // Alpha runs 1.3 times longer than scale, so with 150ms it takes 195ms and the card is
        // still fading in after its size has settled.
        val alpha by animateFloatAsState(
            targetValue = if (isAppeared) 1f else 0f,
            animationSpec = tween((duration * 1.3).toInt())
        )
        // Scale and alpha are applied in a graphics layer, so the card's layout size is unchanged
        // while it animates.
        contentModifier = contentModifier.graphicsLayer(scaleX = scale, scaleY = scale, alpha = alpha)
        // Keyed on Unit, so this runs once per entry into composition. Setting the flag here,
        // after the first composition, is what starts the animations.
        LaunchedEffect(Unit) {
            isAppeared = true
            // The delayed callback runs in the remembered composition scope rather than the
            // effect's own coroutine. It fires after the scale duration, not the longer alpha
            // duration.
            scope.launch {
                delay(duration.toLong())
                onFinished()
            }
        }
        // onFinished also runs whenever this block leaves composition, whether or not the delayed
        // call has already fired.
        DisposableEffect(Unit) {
            onDispose { onFinished() }
        }
    }
    Box(modifier = cardWidthModifier) {
        content(contentModifier)
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
@Suppress("LongMethod")
fun ProductCard(
    modifier: Modifier = Modifier,
    product: Product,
    searchQuery: SearchQueryData?,
    source: SourceData?,
    position: PositionData?,
    sendSelectedOffer: OfferId?,
    cartProductIds: List<ProductId>,
    isEnabled: Boolean = true,
    onFavoriteIconClick: (ProductId, Boolean) -> Unit,
    onProductCardClick: (offerId: OfferId, productId: ProductId, searchQuery: SearchQueryData?, source: SourceData?, position: PositionData?) -> Unit,
    onCartIconClick: (offerId: OfferId, productId: ProductId, searchQuery: SearchQueryData?, source: SourceData?, position: PositionData?) -> Unit,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    // Picks one of two drawable resource ids by favorite state. The same choice drives the tint
    // further down.
    val favoriteIcon = if (product.isFavorite) 2131231306 else 2131231302
    val haptic = LocalHapticFeedback.current

    // The outer box holds the card column and the favorite icon drawn on top of it.
    Box(
        modifier = modifier
            .clickable(enabled = sendSelectedOffer == null) {
                onProductCardClick(product.offerId, product.productId, searchQuery, source, position)
            }
            .disableClicks(disabled = !isEnabled)
    ) {
        val isAvailable = product.isAvailable
        // The column is dimmed to half opacity when the product is unavailable or the card is
        // disabled. The favorite icon sits outside the column, so it is not dimmed.
        Column(modifier = Modifier.alpha(if (isAvailable && isEnabled) 1f else 0.5f)) {
            // The product id as a string; it is passed to PurchaseCard and ProductLabel.
            val productKey = product.productId.value.toString()
            PurchaseCard(
                product.image,
                productKey,
                product.withGift,
                product.nameplates,
                enabled = sendSelectedOffer == null && isAvailable && isEnabled,
                selected = product.offerId == sendSelectedOffer,
                highlighted = cartProductIds.contains(product.productId),
                showCartButton = product.isAvailable,
                onClick = {
                    onCartIconClick(product.offerId, product.productId, searchQuery, source, position)
                },
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animatedVisibilityScope,
            )

            val tags = product.gluingInfo
            // The swatch panel is shown when there is at least one color URL or volume.
            if (tags.colorUrls.isNotEmpty() || tags.volumes.isNotEmpty()) {
                swatchPanel(tags.colorUrls, tags.volumes, Modifier.padding(top = 12.dp))
            }

            ProductLabel(
                product.name,
                productKey,
                product.brandName,
                modifier = Modifier.padding(top = 12.dp),
                transition = sharedTransitionScope,
                spec = animatedVisibilityScope,
            )

            // The review row is omitted entirely when the product has no review.
            product.review?.let { review ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .let { reviewModifier ->
                            if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                                // sharedBounds matches elements by key, so the product id in the
                                // key keeps each card's review row paired with the element of the
                                // same product.
                                with(sharedTransitionScope) {
                                    // The row fades in after a 200ms delay, its bounds move with a
                                    // default tween, and it is drawn in place rather than in the
                                    // transition overlay.
                                    reviewModifier.sharedBounds(
                                        sharedContentState = rememberSharedContentState(
                                            key = "product_review${product.productId.value}"
                                        ),
                                        animatedVisibilityScope = animatedVisibilityScope,
                                        enter = fadeIn(animationSpec = tween(delayMillis = 200)),
                                        boundsTransform = BoundsTransform { _, _ -> tween() },
                                        renderInOverlayDuringTransition = false,
                                    )
                                }
                            } else {
                                // Without both scopes, the row keeps its padding and gets no
                                // shared transition.
                                reviewModifier
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RatingBar(rating = review.grade)
                    // Throws if the custom typography local is absent.
                    val typography = LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                    val colors = LocalCustomColors.current
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    // Shows the review count in parentheses beside the stars.
                    Text(
                        text = "(${review.amount})",
                        modifier = Modifier.padding(start = 4.dp),
                        color = colors.text.secondary,
                        style = typography.caption.medium,
                    )
                }
            }

            // Available products show the price block; otherwise a string resource is shown in its
            // place with 16dp top padding instead of 12dp.
            if (isAvailable) {
                ProductPriceContent(
                    product.price,
                    product.cost,
                    productKey,
                    product.cardPrice,
                    modifier = Modifier.padding(top = 12.dp),
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope,
                )
            } else {
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val typography = LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                Text(
                    text = stringResource(2131951803),
                    modifier = Modifier.padding(top = 16.dp),
                    color = colors.text.secondary,
                    style = typography.body.regular,
                )
            }
        }

        // Aligned to the top-end corner of the outer box. It has its own interaction source and
        // ripple and is controlled only by isEnabled, not by sendSelectedOffer.
        val favoriteModifier = Modifier
            .align(Alignment.TopEnd)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = isEnabled,
            ) {
                // Haptic feedback plays only when marking as favorite, not when removing.
                if (!product.isFavorite) {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
                // The callback receives the new, toggled favorite value.
                onFavoriteIconClick(product.productId, !product.isFavorite)
            }
            .padding(8.dp)
            .let { iconModifier ->
                if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                    // Same shared-bounds setup as the review row, with a key that is per product
                    // and distinct from the review key.
                    with(sharedTransitionScope) {
                        iconModifier.sharedBounds(
                            sharedContentState = rememberSharedContentState(
                                key = "favouriteIcon${product.productId.value}"
                            ),
                            animatedVisibilityScope = animatedVisibilityScope,
                            enter = fadeIn(animationSpec = tween(delayMillis = 200)),
                            boundsTransform = BoundsTransform { _, _ -> tween() },
                            renderInOverlayDuringTransition = false,
                        )
                    }
                } else {
                    iconModifier
                }
            }
        val painter = painterResource(favoriteIcon)
        // Favorites use the primary icon color, others the disabled color; both lookups throw
        // without the custom colors.
        val tint = if (product.isFavorite) {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            colors.icon.primary
        } else {
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            colors.icon.disabled
        }
        Icon(
            painter = painter,
            contentDescription = "is favorite",
            modifier = favoriteModifier,
            tint = tint,
        )
    }
}

/**
 * Draws five stars side by side, 2dp apart. Each star is clipped to StarShape and filled empty,
 * half or full depending on the rating.
 */
@Composable
fun RatingBar(
    rating: Float,
    modifier: Modifier = Modifier,
    starSize: Dp = 12.dp,
    onStarClick: RatingClickListener? = null,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
        for (index in 0 until 5) {
            // Share of this star to fill, rounded to one decimal
            val starFill = ((rating - index) * 10).roundToInt() / 10f
            // A fill of 0.2 or less, including negative values, counts as empty.
            val brush = if (starFill <= 0.2f) {
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                SolidColor(colors.icon.disabled)
            } else if (starFill > 0.2f && starFill <= 0.7f) {
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                // Half-filled star
                Brush.horizontalGradient(
                    0f to colors.icon.attention,
                    0.5f to colors.icon.attention,
                    0.5f to colors.icon.disabled,
                    1f to colors.icon.disabled,
                )
            } else {
                val colors = LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                SolidColor(colors.icon.attention)
            }
            val starModifier = Modifier
                .size(starSize)
                .clip(StarShape)
                .background(brush)
            // A star is clickable only when a listener is given, and it reports its zero-based
            // index.
            Box(
                modifier = onStarClick?.let { listener ->
                    starModifier.clickable { listener.onClick(index) }
                } ?: starModifier
            )
        }
    }
}

@Composable
fun rememberFlingState(currentVelocity: MutableFloatState): DecayFling {
    val decay = rememberSplineBasedDecay<Float>()
    return remember { DecayFling(currentVelocity, decay) }
}

/**
 * A shared modifier: full width with a minimum height of 350dp, used as the box around each
 * overlaid card.
 */
val cardWidthModifier = Modifier.fillMaxWidth().heightIn(min = 350.dp)
