/*
 * Lays out a column of up to three texts: the current price, then an old price and a card price
 * when each is non-null. When both transition scopes are given, the two price texts take part in
 * shared-bounds transitions keyed by price text plus product id. Otherwise the old price gets a
 * diagonal strike drawn behind it. All colours and text styles come from the custom theme.
 */
package app.catalog.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.getCustomColors
import app.theme.getCustomTypography
import catalog2.Money

/**
 * Ценовой блок карточки товара: актуальная цена, зачёркнутая старая цена и «по карте».
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ProductPriceContent(
    price: Money,
    oldPrice: Money?,
    productId: String,
    cardPrice: Money?,
    modifier: Modifier = Modifier,
    alignEnd: Boolean = false,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null
) {
    // Read once, so every child, including the drawBehind lambda, uses the same colour set.
    val colors = getCustomColors()
    // alignEnd moves all three rows to the trailing edge together.
    Column(
        modifier = modifier,
        horizontalAlignment = if (alignEnd) Alignment.End else Alignment.Start
    ) {
        // Актуальная цена
        Text(
            price.toString(),
            modifier = if (animatedVisibilityScope != null && sharedTransitionScope != null) {
                // Shared mode needs both scopes; if either is null, the text gets no transition
                // modifier.
                with(
                    sharedTransitionScope
                ) {
                    // If the price prints as 990 and productId is 42, the key is 99042; the
                    // matching text on the other screen must build the identical string to pair,
                    // and a changed price gives a new key.
                    val key = "${price.toString()}$productId"
                    // FillHeight scales the text to the target height, anchored at centre-start;
                    // bounds move on a default tween, and both fades start after a 200 ms delay.
                    Modifier.graphicsLayer(
                        block = ClipLayerSettings.instance
                    ).sharedBounds(
                        sharedContentState = rememberSharedContentState(key = key),
                        animatedVisibilityScope = animatedVisibilityScope,
                        enter = fadeIn(tween(delayMillis = 200)),
                        exit = fadeOut(tween(delayMillis = 200)),
                        boundsTransform = { _, _ ->
                            tween()
                        },
                        resizeMode = SharedTransitionScope.ResizeMode.ScaleToBounds(
                            ContentScale.FillHeight,
                            Alignment.CenterStart
                        )
                    )
                }
            } else Modifier,
            color = colors.text.primary,
            style = getCustomTypography().body.primary
        )

        // Зачёркнутая старая цена
        if (oldPrice != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    oldPrice.toString(),
                    modifier = if (animatedVisibilityScope != null &&
                        sharedTransitionScope != null
                    ) {
                        with(
                            sharedTransitionScope
                        ) {
                            // Built like the current-price key, from the old price text plus
                            // productId, so each price text pairs only with its own counterpart.
                            val key = "${oldPrice.toString()}$productId"
                            // ContentScale.Inside only scales down, so the old price never grows
                            // past its natural size; this branch draws no strike line.
                            Modifier.graphicsLayer(
                                block = OpaqueLayerSettings.instance
                            ).sharedBounds(
                                sharedContentState = rememberSharedContentState(key = key),
                                animatedVisibilityScope = animatedVisibilityScope,
                                enter = fadeIn(tween(delayMillis = 200)),
                                exit = fadeOut(tween(delayMillis = 200)),
                                boundsTransform = { _, _ ->
                                    tween()
                                },
                                resizeMode = SharedTransitionScope.ResizeMode.ScaleToBounds(
                                    ContentScale.Inside,
                                    Alignment.CenterStart
                                )
                            )
                        }
                    } else Modifier.drawBehind {
                        // Skips drawing until the text has a positive width and height.
                        if (size.height > 0f && size.width > 0f) {
                            // Trims 6 dp from the top and bottom, so at density 2 a 40 px tall
                            // text leaves a band from y 12 to y 28.
                            val verticalInset = 6.dp.toPx()
                            inset(
                                left = 0.0f,
                                top = verticalInset,
                                right = 0.0f,
                                bottom = verticalInset
                            ) {
                                // Диагональная линия зачёркивания: из левого нижнего угла в правый верхний
                                val strokeWidth = 1.dp.toPx()
                                // Coordinates are relative to the inset band, so with the example
                                // above the line runs from (0, 28) to (width, 12) on the text.
                                drawLine(
                                    color = colors.text.secondary,
                                    start = Offset(0f, size.height),
                                    end = Offset(size.width, 0f),
                                    strokeWidth = strokeWidth
                                )
                            }
                        }
                    },
                    color = colors.text.secondary,
                    style = getCustomTypography().body.secondary
                )
            }
        }

        // «по карте» под зачёркнутой ценой
        if (cardPrice != null) {
            // Fixed Russian label followed by cardPrice's string form; the 2 dp top padding
            // separates it from the row above.
            Text(
                "по карте $cardPrice",
                modifier = Modifier.padding(
                    top = 2.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                    start = 0.dp
                ),
                color = colors.text.secondary,
                style = getCustomTypography().body.secondary
            )
        }
    }
}
