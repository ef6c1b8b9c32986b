/*
 * Wraps a row's content so the user can drag it left to uncover a favorite action and a delete
 * action behind it. The drag offset is kept in pixels in one float state. The width of the action
 * area and the icons' alpha, scale and shift are all derived from that offset. The expanded,
 * revealed, dragging and hint flags decide the end padding and whether the icons show at full
 * size. On first composition, an enabled row marked as the revealed element plays a hint that
 * nudges the content 48dp left and back. Delete fades the whole row out before calling onDelete.
 */
package app.cart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.LocalCustomColors

/**
 * onSwapOrDrag gets true when a drag or the hint starts and false when it ends or the row is
 * deleted. canReveal only enables the favorite button and dims its icon, and enabled only gates
 * the hint.
 */
@Composable
fun SwipeFavoriteRow(
    modifier: Modifier,
    onDelete: () -> Unit,
    onFavorite: () -> Unit,
    onSwapOrDrag: (Boolean) -> Unit,
    canReveal: Boolean,
    isRevealedElement: Boolean,
    onShowAnimation: () -> Unit,
    enabled: Boolean,
    content: @Composable () -> Unit,
) {
    // The drag offset is in pixels, so every dp constant below is converted with the current
    // density.
    val density = LocalDensity.current
    // 240dp is both the farthest the content can be dragged and the widest the action row may
    // grow.
    val maxWidth = 240.dp
    val maxWidthPx = with(density) { maxWidth.toPx() }
    // The 140dp delete width is where a revealed row settles and where the icons reach full alpha
    // and scale; at density 2 it is 280px.
    val widthOfDeleteButton = with(density) { 140.dp.toPx() }
    val zeroDp = 0.dp
    val zeroPx: Float = with(density) { zeroDp.toPx() }
    val coroutineScope = rememberCoroutineScope()

    // Always between -maxWidthPx and 0; the drag handler clamps it, and the settle animation
    // writes to it.
    val offset = remember { mutableFloatStateOf(0f) }
    // On drag end this is set to the same reveal decision as revealedState.
    val expandedState = remember { mutableStateOf(false) }
    val isPulsing = remember { mutableStateOf(false) }
    val isDragging = remember { mutableStateOf(false) }
    // While true, the icons draw at full alpha and scale; any tap on the outer box clears it.
    val revealedState = remember { mutableStateOf(false) }
    // While true, the action width and end padding follow hintOffset instead of the drag offset.
    val isHintAnimating = remember { mutableStateOf(false) }

    // Width of the action area uncovered by the current swipe
    val revealWidth = remember(offset.floatValue) {
        // Turns the leftward drag into a positive width; an offset of -100px gives 100px, capped
        // at maxWidthPx.
        derivedStateOf { (-offset.floatValue).coerceIn(zeroPx, maxWidthPx) }
    }

    // Progress toward the delete width; at density 2, an offset of -140px gives 140/280 = 0.5.
    val swipeFraction = remember(offset.floatValue) {
        (-offset.floatValue / widthOfDeleteButton).coerceIn(0f, 1f)
    }

    // Grows with swipeFraction, so a fraction of 0.5 gives 0.45. It stays below 0.9 until the
    // offset reaches the full delete width, then jumps to 1.
    val iconAlpha = when {
        offset.floatValue == 0f -> 0f
        offset.floatValue <= -widthOfDeleteButton -> 1f
        else -> 0f + (swipeFraction * 0.9f)
    }

    // Grows up to just under 0.5 and snaps to 1 once the drag reaches the delete width.
    val iconScale = when {
        offset.floatValue == 0f -> 0f
        offset.floatValue <= -widthOfDeleteButton -> 1f
        else -> 0f + (swipeFraction * 0.5f)
    }

    // Pushes the icons right while little is revealed. At density 2 (480px max, 280px delete), an
    // offset of 0 gives 100px and -140px gives 30px. It reaches 0 at -200px, that is -100dp.
    val iconOffset = remember(offset.floatValue) {
        derivedStateOf { (maxWidthPx + offset.floatValue - widthOfDeleteButton).coerceAtLeast(0f) / 2f }
    }

    // Offset of the hint animation, in dp
    val hintOffset = remember { Animatable(0f) }
    // Scope used only to launch the hint animation.
    val effectScope = rememberCoroutineScope()

    // Keyed on Unit, so the condition is checked once when the row enters composition. The hint
    // runs -48 then back to 0 with the default spec, reporting start and end through onSwapOrDrag
    // before onShowAnimation.
    LaunchedEffect(Unit) {
        if (enabled && isRevealedElement && !isRevealed(revealedState)) {
            effectScope.launch {
                isHintAnimating.value = true
                onSwapOrDrag(true)
                hintOffset.animateTo(-48f)
                hintOffset.animateTo(0f)
                isHintAnimating.value = false
                onSwapOrDrag(false)
                onShowAnimation()
            }
        }
    }

    // Clicking favorite sets isPulsing. This clears it after 300 ms, so pulseSize springs from
    // 24dp to 36dp and back.
    LaunchedEffect(isPulsing.value) {
        if (isPulsing.value) {
            delay(300)
            isPulsing.value = false
        }
    }

    // Set only by deleteItem; drives the fade-out through contentAlpha.
    val isDeleted = remember { mutableStateOf(false) }

    val pulseSize = animateDpAsState(
        targetValue = if (isPulsing.value) 36.dp else 24.dp,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow,
        ),
        label = "pulseAnimation",
    )

    // Applied to the outer box, the content box and the favorite icon, so all of them fade
    // together.
    val contentAlpha = animateFloatAsState(
        targetValue = if (isDeleted.value) 0.0f else 1.0f,
        animationSpec = tween(durationMillis = 350),
        label = "contentAlpha",
    )

    // The 350 ms delay matches the alpha tween, so onDelete fires after the row has faded. It also
    // collapses the row and reports the end of the drag.
    val deleteItem: () -> Unit = {
        isDeleted.value = true
        expandedState.value = false
        onSwapOrDrag(false)
        coroutineScope.launch {
            delay(350)
            onDelete()
        }
    }

    val targetWidth = if (isDragging.value) {
        revealWidth.value
    } else if (isExpanded(expandedState)) {
        widthOfDeleteButton
    } else {
        maxWidthPx
    }

    // A plain local rather than state. onDragStart writes it and onDragEnd reads it, and both use
    // the lambdas that pointerInput(Unit) kept from the first composition.
    var dragStartTime = 0L

    Box(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer { alpha = contentAlpha.value }
            .pointerInput(Unit) {
                // A tap clears only the revealed flag; the offset and expanded state stay as they
                // are.
                detectTapGestures { revealedState.value = false }
            }
            .height(IntrinsicSize.Min),
    ) {
        // From the drag, the action area is exactly as wide as the uncovered strip. During the
        // hint, a hint at -32 gives 32dp, while one at -10 gives 0dp.
        val actionWidth = if (!isHintAnimating.value) {
            with(density) { revealWidth.value.toDp() }
        } else {
            // During the hint, the action area follows the hint. It stays at 0 until the hint
            // passes 16dp, matching the point where the end padding drops.
            if ((-hintOffset.value).dp <= 16.dp) zeroDp else (-hintOffset.value).dp
        }

        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .graphicsLayer {
                    // Hidden or partly faded while swiping, but fully opaque once revealed or
                    // during the hint.
                    alpha = if (isRevealed(revealedState) || isHintAnimating.value) 1f else iconAlpha
                }
                .width(actionWidth)
                .padding(vertical = 21.dp)
                .fillMaxHeight()
                .widthIn(max = maxWidth),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // The theme colors are nullable, so composing this row outside the custom theme
            // throws.
            val favoriteColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Column(
                modifier = Modifier
                    .background(favoriteColors.palette.favoriteBackground)
                    .fillMaxSize()
                    .weight(1f),
            ) {
                // Starts the pulse at once, then calls onFavorite from a coroutine.
                FilledIconButton(
                    onClick = {
                        isPulsing.value = true
                        coroutineScope.launch { onFavorite() }
                    },
                    modifier = Modifier.fillMaxSize(),
                    enabled = canReveal,
                    shape = RoundedCornerShape(zeroDp),
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = Color.White,
                    ),
                    interactionSource = remember { MutableInteractionSource() },
                ) {
                    // The favorite icon shows at full size during the hint as well as when
                    // revealed.
                    val isShown = isRevealed(revealedState) || isHintAnimating.value
                    Icon(
                        imageVector = Icons.Filled.Favorite,
                        contentDescription = null,
                        tint = if (canReveal) Color.White else Color.White.copy(alpha = 0.5f),
                        modifier = Modifier
                            .size(pulseSize.value)
                            .graphicsLayer {
                                val scale = if (isShown) 1f else iconScale
                                scaleX = scale
                                scaleY = scale
                                alpha = contentAlpha.value
                                translationX = iconOffset.value
                            },
                    )
                }
            }

            val deleteColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Column(
                modifier = Modifier
                    .background(deleteColors.palette.deleteBackground)
                    .fillMaxSize()
                    .weight(1f),
            ) {
                // Unlike favorite, delete stays enabled whatever canReveal is.
                FilledIconButton(
                    onClick = { deleteItem() },
                    modifier = Modifier.fillMaxSize(),
                    enabled = true,
                    shape = RoundedCornerShape(zeroDp),
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = Color.Transparent,
                    ),
                    interactionSource = remember { MutableInteractionSource() },
                ) {
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.graphicsLayer {
                            // Only the revealed flag forces full scale here; during the hint the
                            // delete icon still scales with the drag.
                            val scale = if (isRevealed(revealedState)) 1f else iconScale
                            scaleX = scale
                            scaleY = scale
                            translationX = iconOffset.value
                        },
                    )
                }
            }
        }

        // Keep the end padding unless the row is swiped open
        val endPadding =
            if (!isExpanded(expandedState) && !isDragging.value && !revealedState.value ||
                (-hintOffset.value).dp < 16.dp && isHintAnimating.value
            ) {
                // Because && binds before ||, the 16dp end padding stays when the row is idle (not
                // expanded, dragging or revealed). It also stays while a running hint is still
                // under 16dp.
                16.dp
            } else {
                zeroDp
            }

        // The two offsets add up: the drag offset in pixels plus the hint offset converted from
        // dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = endPadding)
                .offset { IntOffset(offset.floatValue.roundToInt(), 0) }
                .offset { IntOffset(with(density) { hintOffset.value.dp.roundToPx() }, 0) }
                .pointerInput(Unit) {
                    // At density 2 (280px delete width), a drag ending at -150px after 500 ms
                    // reveals because 150 ≥ 140. One ending at -60px after 150 ms reveals as a
                    // quick swipe. One ending at -60px after 500 ms settles back to 0.
                    detectHorizontalDragGestures(
                        onDragStart = {
                            dragStartTime = System.currentTimeMillis()
                            isDragging.value = true
                            onSwapOrDrag(true)
                        },
                        onDragEnd = {
                            isDragging.value = false
                            val isQuickSwipe = System.currentTimeMillis() - dragStartTime < 200L
                            val reveal = (isQuickSwipe && offset.floatValue < 0f) ||
                                -offset.floatValue >= widthOfDeleteButton / 2f
                            expandedState.value = reveal
                            revealedState.value = reveal
                            coroutineScope.launch {
                                // Settles at the delete width when revealing, otherwise at 0. The end
                                // of the drag decides which: a swipe shorter than 200 ms with any
                                // leftward offset, or any swipe of at least half the delete width
                                // (70dp of 140dp).
                                animate(offset.floatValue, if (reveal) -widthOfDeleteButton else 0f) { value, _ ->
                                    offset.floatValue = value
                                }
                            }
                            onSwapOrDrag(false)
                        },
                        onHorizontalDrag = { change, dragAmount ->
                            change.consume()
                            offset.floatValue = (offset.floatValue + dragAmount).coerceIn(-maxWidthPx, 0f)
                        },
                    )
                }
                .graphicsLayer { alpha = contentAlpha.value },
        ) {
            // The caller's content sits on top and moves with the drag, covering the actions until
            // it is pushed aside.
            content()
        }
    }
}

/**
 * Reads the flag's current value, so a composable calling it recomposes when the flag changes.
 */
fun isRevealed(state: MutableState<Boolean>): Boolean = state.value

/**
 * Same as isRevealed, used for the expanded flag.
 */
fun isExpanded(state: MutableState<Boolean>): Boolean = state.value
