/*
 * Animates the vertical drag offset from its current y back to 0 using Compose's animate. On each
 * animation frame it writes the new y and recomputes zoomScale with the same 100 px dead zone, 600
 * divisor and 0.4 to 1 clamp as the drag handler, so the image grows back to full size as it
 * returns.
 */
package app.pager

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

internal class SettleOffsetCoroutine(
    private val offsetState: MutableState<Offset>,
    private val zoomScale: MutableFloatState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val from =
            offsetState.value.y
        val snapAction =
            SettleOffsetLambda(
                zoomScale,
                offsetState
            )
        animate(
            from,
            0f,
            block = snapAction
        )
    }

    private class SettleOffsetLambda(
        private val zoomScale: MutableFloatState,
        private val offsetState: MutableState<Offset>
    ) : (Float, Float) -> Unit {
        override fun invoke(
            p0: Float,
            p1: Float
        ) {
            // p0 is the current animated value. p1, the velocity, is not used. The existing x is
            // kept as it is.
            val newY = p0
            offsetState.value = Offset(offsetState.value.x, newY)

            val baseDist = 600f
            val rawDist = abs(newY)
            val newScale = 1f - (if (rawDist > 100f) rawDist else 0f) / baseDist

            zoomScale.floatValue = newScale.coerceIn(0.4f, 1f)
        }
    }
}
