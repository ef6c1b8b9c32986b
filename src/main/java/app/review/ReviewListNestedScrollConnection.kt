/*
 * Drives a shared vertical offset, kept between -maxOffset and 0, from the nested scroll events of
 * a child list. Upward drags push the offset toward -maxOffset before the child scrolls. Downward
 * movement is split at a threshold of -maxOffset + containerSize: pre-scroll raises the offset
 * only up to that threshold, while post-scroll and post-fling carry it from there toward 0. Every
 * handler reads and writes the same MutableFloatState, so whatever observes it sees each change.
 */
package app.review

import androidx.compose.animation.core.FloatDecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private fun ReviewListNestedScrollConnection(
    offset: MutableFloatState,
    maxOffset: MutableFloatState,
    containerSize: FloatState,
    scope: CoroutineScope,
    flingDecay: FloatDecayAnimationSpec,
) = object : NestedScrollConnection {
    // Runs before the child scrolls; the returned value is the vertical distance the offset
    // absorbed.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        when {
            available.y < 0f -> {
                val oldOffset = offset.floatValue
                offset.floatValue =
                    (offset.floatValue + available.y).coerceIn(-maxOffset.floatValue, 0f)
                // Only the distance actually moved is reported; the rest of the drag passes on.
                return Offset(0f, offset.floatValue - oldOffset)
            }

            available.y > 0f -> {
                // At or above the threshold, downward drags go to the child first.
                if (offset.floatValue >= -maxOffset.floatValue + containerSize.value) {
                    return Offset.Zero
                }
                // Moves the offset up but stops at the threshold. For example, with maxOffset 300,
                // containerSize 100, an offset of -300 and a drag of +150, the result is -200 and
                // 100 is consumed.
                val newOffset =
                    (offset.floatValue + available.y).coerceIn(
                        -maxOffset.floatValue, -maxOffset.floatValue + containerSize.value,
                    )
                val consumed = newOffset - offset.floatValue
                offset.floatValue = newOffset
                return Offset(0f, consumed)
            }

            else -> return Offset.Zero
        }
    }

    // Handles the scroll the child left over after its own scroll.
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        when {
            available.y > 0f -> {
                if (offset.floatValue >= 0f) return Offset.Zero
                // Below the threshold, leftover downward scroll is ignored here because pre-scroll
                // owns that range.
                if (offset.floatValue < -maxOffset.floatValue + containerSize.value) return Offset.Zero
                offset.floatValue = (offset.floatValue + available.y).coerceIn(
                    -maxOffset.floatValue, 0f,
                )
                // While the offset is still above the threshold, the whole vertical remainder is
                // reported as consumed.
                if (offset.floatValue > -maxOffset.floatValue + containerSize.value) return available.copy(x = 0f)
                return Offset.Zero
            }

            available.y < 0f -> {
                if (offset.floatValue <= -maxOffset.floatValue) return Offset.Zero
                offset.floatValue = (offset.floatValue + available.y).coerceIn(
                    -maxOffset.floatValue, 0f,
                )
                // Only an offset strictly inside the range reports the remainder as consumed;
                // reaching either bound returns zero so the rest passes on.
                if (offset.floatValue < 0f && offset.floatValue > -maxOffset.floatValue) return available.copy(x = 0f)
                return Offset.Zero
            }

            else -> return Offset.Zero
        }
    }

    // Only downward fling velocity is handled, and only while the offset lies between the
    // threshold and 0; other flings pass through untouched.
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        if (available.y > 0f) {
            if (offset.floatValue >= 0f) return Velocity.Zero
            if (offset.floatValue < -maxOffset.floatValue + containerSize.value) return Velocity.Zero
            // Let the remaining downward fling keep moving the offset until it reaches zero
            scope.launch {
                // The decay starts from the current offset, clamps each frame's value into range,
                // and the launched coroutine is cancelled once the offset hits zero.
                animateDecay(
                    initialValue = offset.floatValue,
                    initialVelocity = available.y,
                    animationSpec = flingDecay,
                ) { value, velocity ->
                    offset.floatValue =
                        value.coerceIn(-maxOffset.floatValue, 0f)
                    if (offset.floatValue == 0f) cancel()
                    if ((value < 0f && value > -maxOffset.floatValue + containerSize.value) && velocity != 0f) return@animateDecay
                    if (available.y <= 0f) return@animateDecay
                    if (value <= 0f) return@animateDecay
                    offset.floatValue = 0f
                }
            }
            if (offset.floatValue > -maxOffset.floatValue + containerSize.value) return available.copy(x = 0f)
            return Velocity.Zero
        }
        return Velocity.Zero
    }
}
