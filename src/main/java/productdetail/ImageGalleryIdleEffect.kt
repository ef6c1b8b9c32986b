package productdetail

import androidx.compose.runtime.MutableState
import kotlin.math.abs

/**
 * Effect for handling gallery idle state and updating atStart
 */
private suspend fun ImageGalleryIdleEffect(
    pagerState: C.b_2,
    atStartState: MutableState<Boolean>
) {
    // The 0.001 tolerance treats tiny float leftovers as exactly at the start.
    val isAtStart = abs(pagerState.currentPageOffsetFraction) < 0.001f
    atStartState.value = isAtStart
}
