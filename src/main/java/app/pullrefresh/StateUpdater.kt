/*
 * Each time it is invoked as a plain function, it applies a refreshing flag and ref-held values to
 * a PullRefreshState. A change of flag resets the velocity and animates the indicator. A threshold
 * that differs from the current pull offset moves pullOffset and, while refreshing, animates there
 * too.
 */
package app.pullrefresh

import androidx.compose.animation.core.animate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StateUpdater(
    private val state: PullRefreshState,
    private val refreshing: Boolean,
    private val offsetRef: Ref.FloatRef,
    private val thresholdRef: Ref.FloatRef
) : () -> Unit {

    override fun invoke() {
        val threshold = thresholdRef.element
        // Both this flag and pullOffset are read before any write, so the checks below compare
        // against the state from before this call.
        val hasRefreshingStateChanged = state.isRefreshing != refreshing
        val refreshingOffset = state.pullOffset
        val refreshingIndicatorAnimationScope = state.animationScope

        if (hasRefreshingStateChanged) {
            state.refreshing.value = refreshing
            state.pullVelocity = 0f
            // On start the indicator animates to the captured pull offset; on stop it animates
            // back to 0.
            animateIndicatorTo(
                scope = refreshingIndicatorAnimationScope,
                targetOffset = if (refreshing) refreshingOffset else 0f
            )
        }

        state.threshold.value = offsetRef.element

        // Example: pullOffset is 0, the threshold is 120 and refreshing turns true. The first
        // animation targets 0, then pullOffset becomes 120, and a second animation to 120 cancels
        // the first through the mutex.
        if (refreshingOffset != threshold) {
            // Follow the threshold
            state.pullOffset = threshold
            if (state.isRefreshing) animateIndicatorTo(
                scope = refreshingIndicatorAnimationScope,
                targetOffset = threshold
            )
        }

    }

    private fun animateIndicatorTo(
        scope: CoroutineScope,
        targetOffset: Float
    ) {
        // Each animation starts from whatever animatedOffset holds at that moment, so an
        // interrupted run carries on from its last value.
        scope.launch {
            state.mutatorMutex.mutate {
                animate(
                    initialValue = state.animatedOffset,
                    targetValue = targetOffset
                ) { value, _ -> state.animatedOffset = value }
            }
        }
    }
}
