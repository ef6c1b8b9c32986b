/*
 * Holds the Compose state of a pull-to-refresh indicator: the refreshing flag, the live pull
 * offset, the threshold and an animated offset. StateUpdater writes these fields and runs its
 * animations in animationScope under mutatorMutex. Readers take the indicator position from
 * indicatorOffset.
 */
package app.pullrefresh

import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope

internal class PullRefreshState(
    val animationScope: CoroutineScope,
    val onRefreshState: MutableState<Boolean>,
    refreshingOffset: Float,
    refreshingThreshold: Float
) {
    val refreshing = mutableStateOf(false)

    var pullOffset by mutableFloatStateOf(refreshingOffset)

    val threshold = mutableFloatStateOf(refreshingThreshold)

    internal val refreshThreshold: Float
        get() = threshold.value

    var pullVelocity by mutableFloatStateOf(0f)

    /**
     * Serializes offset animations, because starting a new mutate cancels one that is still
     * running. Only the latest target therefore drives animatedOffset.
     */
    val mutatorMutex = MutatorMutex()

    var animatedOffset by mutableFloatStateOf(0f)

    val isRefreshing: Boolean
        get() = refreshing.value

    /**
     * While refreshing, the indicator follows the animated value; otherwise it tracks the raw pull
     * offset. derivedStateOf notifies readers only when the chosen value changes.
     */
    val indicatorOffset2 = derivedStateOf { if (refreshing.value) animatedOffset else pullOffset }

    internal val indicatorOffset: Float
        get() = indicatorOffset2.value
}
