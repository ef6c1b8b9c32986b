/*
 * Renders a product tile for a catalog grid: a clipped box with a 0.8 aspect ratio showing an
 * image loaded from the title value, an optional gift icon, a stack of nameplate badges and an
 * optional cart button. PurchaseCard lays these out in one Box and hands each badge to Nameplate,
 * which turns a nameplate's type into a text style and a background or border modifier. When both
 * transition scopes are passed, the image, gift icon, badges and unselected cart icon each get a
 * shared key so a screen using the same keys animates them over 200 ms. If either scope is null,
 * the card draws without animation.
 */
package app.catalog.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import catalog2.Nameplate
import catalog2.NameplateColor
import catalog2.NameplateType
import catalog2.NameplateStyle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import components.CheckMark
import app.graphics2.BackgroundShapes
import app.theme.CustomTheme

/**
 * Each overlay is aligned to a corner of the outer Box: the image fills it, badges sit top-left,
 * the gift bottom-left and the cart bottom-right. Children draw in the order they are emitted, so
 * the image is at the bottom and the cart button on top.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun PurchaseCard(
    title: String?,
    productId: String,
    hasGift: Boolean,
    nameplates: List<Nameplate>,
    enabled: Boolean,
    selected: Boolean?,
    highlighted: Boolean,
    showCartButton: Boolean,
    onClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    // Holds the outer card chain. The outer Box takes this value before it is reassigned below.
    var modifier: Modifier = Modifier
    val placeholder = ColorPainter(CustomTheme.colors.common.backgroundCard)

    // Captured during composition so the gift icon's draw lambda can use the gradient without
    // reading the theme while drawing.
    val customColors = CustomTheme.colors
    modifier =
        modifier
            .aspectRatio(0.8f)
            .clip(BackgroundShapes.Default)
            .background(CustomTheme.colors.common.backgroundCard, RectangleShape)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // A fresh chain for the inner box. The aspect ratio and clip stay on the outer Box, and
        // the shared-element modifier is added to this chain, so only the image area moves between
        // screens.
        modifier =
            Modifier
                .fillMaxSize()
                .background(CustomTheme.colors.common.backgroundCard, RectangleShape)
        // Shared transitions need both scopes. If either is null, the modifier stays plain and the
        // card does not animate.
        if (animatedVisibilityScope != null && sharedTransitionScope != null) {
            with(sharedTransitionScope) {
                // The card body is matched across screens by title, so the destination must use
                // the same key for the element to animate between them. A card without a picture
                // is keyed by productId, so such cards in one list never pair with each other.
                modifier = modifier.sharedElement(
                    state = rememberSharedContentState(key = title ?: "image$productId"),
                    animatedVisibilityScope = animatedVisibilityScope,
                    boundsTransform = { initialBounds: Rect, targetBounds: Rect ->
                        tween(durationMillis = 200)
                    }
                )
            }
        }
        Box(
            modifier
        ) {
            val context = LocalContext.current
            // The title string is the request data, so the same value both locates the picture and
            // keys the shared element. While the image loads, the placeholder paints the card
            // background colour, and Fit keeps the whole image visible.
            AsyncImage(
                ImageRequest.Builder(context)
                    .data(title)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize()
                    .background(CustomTheme.colors.common.backgroundCard, RectangleShape),
                placeholder = placeholder,
                contentScale = ContentScale.Fit
            )
        }
        if (hasGift) {
            // The icon is tinted by drawing the secondary gradient over it.
            var giftModifier: Modifier =
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 8.dp, bottom = 8.dp)
                    // offscreen layer so the tint below blends only with the icon pixels
                    .graphicsLayer(alpha = 0.99f)
                    .drawWithContent {
                        drawContent()
                        // SrcAtop keeps the destination's alpha, so the gradient covers only
                        // pixels the icon drew and transparent areas stay empty.
                        drawRect(brush = customColors.gradient.secondary, blendMode = BlendMode.SrcAtop)
                    }
            if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                with(sharedTransitionScope) {
                    // The fade-in is delayed by 200 ms, the same length as the bounds animation,
                    // so the icon appears once the bounds tween would have finished.
                    giftModifier = giftModifier.sharedBounds(
                        sharedContentState = rememberSharedContentState(key = "giftIcon$productId"),
                        animatedVisibilityScope = animatedVisibilityScope,
                        enter = fadeIn(tween(delayMillis = 200)),
                        boundsTransform = { initialBounds: Rect, targetBounds: Rect ->
                            tween(durationMillis = 200)
                        }
                    )
                }
            }
            Icon(
                painter = painterResource(2131231311),
                contentDescription = "with gift",
                modifier = giftModifier
            )
        }
        // Badges stack top to bottom in the top-left corner, each at the small 16 dp height.
        if (nameplates.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
            ) {
                nameplates.forEach { nameplate ->
                    var modifier: Modifier = Modifier
                    if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                        with(sharedTransitionScope) {
                            // The key joins the nameplate id and productId, so id 7 on product
                            // "abc" gives "7abc", and the same badge on two cards animates
                            // separately. Turning off overlay rendering keeps the badge inside the
                            // card's clip during the transition. The fades use the same 200 ms
                            // delay in both directions.
                            modifier = modifier.sharedBounds(
                                rememberSharedContentState(key = nameplate.nameplateId.value.toString() + productId),
                                animatedVisibilityScope,
                                enter = fadeIn(tween(delayMillis = 200)),
                                exit = fadeOut(tween(delayMillis = 200)),
                                boundsTransform = { initialBounds: Rect, targetBounds: Rect ->
                                    tween(durationMillis = 200)
                                },
                                renderInOverlayDuringTransition = false
                            )
                        }
                    }
                    // If this nameplate is a standard type whose view type is UNKNOWN, Nameplate
                    // returns without emitting anything, and the entry takes no space.
                    Nameplate(
                        nameplate = nameplate,
                        size = NameplateSize.Small,
                        modifier = modifier
                    )
                }
            }
        }
        if (showCartButton) {
            // The click target is 32 dp, placed after 8 dp of padding at the bottom-right. Clicks
            // are ignored while enabled is false.
            var modifier =
                Modifier
                    .padding(8.dp)
                    .size(32.dp)
                    .align(Alignment.BottomEnd)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        enabled = enabled,
                        onClick = onClick
                    )
            // Only an explicit true shows the check mark, and null is treated as false. The
            // check-mark box does not use the clickable chain above, so in this state the cart
            // corner has no click handler.
            if (selected == true) {
                Box(
                    modifier =
                        Modifier
                            .padding(8.dp)
                            .size(32.dp)
                            .border(1.dp, CustomTheme.colors.text.primary, RectangleShape)
                            .align(Alignment.BottomEnd),
                    contentAlignment = Alignment.Center
                ) {
                    CheckMark(
                        modifier = Modifier
                            .size(16.dp)
                    )
                }
            } else {
                // Only the cart icon is shared. The check-mark state has no key and simply appears
                // or disappears.
                if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                    with(sharedTransitionScope) {
                        modifier = modifier.sharedBounds(
                            rememberSharedContentState(key = "cartIcon$productId"),
                            animatedVisibilityScope,
                            enter = fadeIn(tween(delayMillis = 200)),
                            boundsTransform = { initialBounds: Rect, targetBounds: Rect ->
                                tween(durationMillis = 200)
                            },
                            renderInOverlayDuringTransition = false
                        )
                    }
                }
                // When highlighted is true, the filled-cart drawable is used instead of the
                // add-to-cart one.
                Image(
                    painter = painterResource(
                        if (highlighted) {
                            R.drawable.in_cart_full_36px
                        } else {
                            R.drawable.can_be_added_to_cart_36px
                        }
                    ),
                    contentDescription = null,
                    modifier = modifier
                )
            }
        }
    }
}

/**
 * Draws one badge. The text style and the background are both derived from the nameplate type, and
 * nothing is drawn when either comes out null, which happens only for a standard type whose view
 * type is UNKNOWN. Custom types always render, using their own fill colour, an optional gradient
 * and an optional frame.
 */
@Composable
fun Nameplate(
    nameplate: Nameplate,
    size: NameplateSize,
    modifier: Modifier,
    maxLines: Int = Int.MAX_VALUE
) {
    val typography = CustomTheme.typography
    // The style is cached per type value and recomputed only when the type compares unequal to the
    // previous one. Typography is read above because the remember block is not composable.
    val style = remember(nameplate.type) {
        when (nameplate.type) {
            is NameplateType.CustomNameplateType -> {
                typography.tags.smallRegular
            }

            is NameplateType.StandardNameplateType -> {
                when (nameplate.type.viewType) {
                    NameplateStyle.LABEL -> {
                        when (nameplate.type.colorType) {
                            // UNKNOWN colours fall back to the same style as GOLD.
                            NameplateColor.GOLD, NameplateColor.UNKNOWN ->
                                typography.tags.ultraSmallCapsRegular
                            NameplateColor.SILVER, NameplateColor.LIME ->
                                typography.tags.ultraSmallMediumCaps
                            NameplateColor.BLUE ->
                                typography.tags.ultraSmallCapsRegular
                        }
                    }

                    NameplateStyle.TAG -> {
                        typography.tags.ultraSmallCapsRegular
                    }

                    // Null here makes the function return before drawing anything.
                    NameplateStyle.UNKNOWN -> null
                }
            }
        }
    }
    val borderShape = RectangleShape
    val borderWidth = 1.dp
    val bg = when (nameplate.type) {
        is NameplateType.CustomNameplateType -> {
            // The cast widens Modifier's companion object to the Modifier type, so the var can
            // later hold the chains built from it.
            var modifier = Modifier as Modifier
            val color = nameplate.type.color
            // The gradient puts the type colour at 30% alpha at both ends, with a fixed light
            // colour at the middle stop. Infinite offsets resolve to the box edges, so the
            // gradient runs from bottom-left to top-right at any size.
            modifier = if (nameplate.type.gradient) {
                modifier
                    .background(
                        brush = Brush.linearGradient(
                            colorStops = *arrayOf(
                                0.00f to color.copy(alpha = 0.3f),
                                0.5078f to Color(0x4DF4F4F4),
                                1.00f to color.copy(alpha = 0.3f),
                            ),
                            start = Offset(0f, Float.POSITIVE_INFINITY),
                            end = Offset(Float.POSITIVE_INFINITY, 0f)
                        )
                    )
            } else {
                modifier
                    .background(
                        color = color
                    )
            }
            // A frame colour adds a 1 dp border after the fill, so the border draws over the
            // background's edge.
            nameplate.type.frameColor?.let { frameColor ->
                modifier = modifier
                    .border(
                        1.dp,
                        frameColor,
                        RectangleShape
                    )
            }
            modifier
        }

        is NameplateType.StandardNameplateType -> {
            // LABEL view types get filled backgrounds and TAG view types get outlines only. Both
            // treat the UNKNOWN colour like GOLD.
            when (nameplate.type.viewType) {
                NameplateStyle.LABEL -> {
                    when (nameplate.type.colorType) {
                        NameplateColor.GOLD, NameplateColor.UNKNOWN -> {
                            val gradient =
                                CustomTheme.colors.gradient.primary

                            Modifier
                                .background(
                                    brush = gradient
                                )
                        }

                        NameplateColor.SILVER, NameplateColor.LIME -> {
                            val gradient = CustomTheme.colors.gradient.secondary

                            Modifier
                                .background(
                                    brush = gradient,
                                )
                        }

                        NameplateColor.BLUE -> {
                            val color: Color =
                                CustomTheme.colors.fill.blue

                            Modifier
                                .background(
                                    color = color,
                                    shape = RectangleShape
                                )
                        }
                    }
                }

                NameplateStyle.TAG -> {
                    when (nameplate.type.colorType) {
                        NameplateColor.GOLD,
                        NameplateColor.UNKNOWN -> {
                            Modifier
                                .border(
                                    borderWidth,
                                    CustomTheme.colors.text.primary,
                                    borderShape,
                                )
                        }

                        NameplateColor.SILVER, NameplateColor.LIME -> {
                            Modifier
                                .border(
                                    borderWidth,
                                    CustomTheme.colors.gradient.secondary,
                                    borderShape,
                                )
                        }

                        NameplateColor.BLUE ->
                            Modifier
                                .border(
                                    borderWidth,
                                    CustomTheme.colors.fill.blue,
                                    borderShape,
                                )
                    }
                }

                NameplateStyle.UNKNOWN -> null
            }
        }
    }
    // Nothing is emitted in this case, so the caller's modifier, including any shared-bounds tag,
    // is dropped as well.
    if (bg == null || style == null) {
        return
    }
    // The caller's modifier comes first, then the fixed height (24 dp for Normal, 16 dp
    // otherwise), then the background, so the fill covers exactly that height. The width follows
    // the text.
    Box(
        modifier = modifier
            .height(
                when (size) {
                    NameplateSize.Normal -> 24.dp
                    else -> 16.dp
                },
            )
            .then(bg)
    ) {
        // The name is always upper-cased. A type's text colour overrides the theme's primary text
        // colour, and the 5 dp side padding sets the gap between the text and the border.
        Text(
            text = nameplate.name.uppercase(),
            color = (nameplate.type.textColor ?: CustomTheme.colors.text.primary),
            style = style,
            maxLines = maxLines,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 5.dp)
        )
    }
}
