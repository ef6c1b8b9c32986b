package productdetail

import androidx.activity.BackEventCompat
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

/**
 * Drives the gallery from a back-gesture flow. A normal end of the flow calls onPause, while
 * cancellation resets the offset and the scale.
 */
class ImageGalleryContentCollector(val productDetails: ProductDetailsController, val pageWidth: Int, val scaleState: MutableFloatState, val offsetState: MutableIntState) : suspend (Flow<BackEventCompat>) -> Unit {
    override suspend fun invoke(flow: Flow<BackEventCompat>) {
        try {
            flow.collect(SwipeOffsetCollector(pageWidth, scaleState, offsetState))
            // Reached only when the flow completes without cancellation, that is, when the back
            // gesture is committed.
            productDetails.onPause()
        } catch (e: CancellationException) {
            // A cancelled back gesture puts the gallery back in place
            offsetState.intValue = 0
            scaleState.floatValue = 1f
        }
    }

    class SwipeOffsetCollector(
        val pageWidth: Int,
        val scaleState: MutableFloatState,
        val offsetState: MutableIntState
    ) : FlowCollector<BackEventCompat> {
        override suspend fun emit(value: BackEventCompat) {
            // Slides the page by the gesture progress, with direction set by the edge. For a width
            // of 1000 and progress 0.5, edge 0 gives 500 and any other edge gives -500.
            offsetState.intValue = (pageWidth.toFloat() * value.progress * (if (value.swipeEdge == 0) 1.0f else -1.0f)).toInt()
            // Shrinks the page as the gesture goes on. Progress up to 0.4 keeps 1.0, and progress
            // 1.0 gives 0.4.
            scaleState.floatValue = (1.4f - value.progress).coerceIn(0.4f, 1.0f)
        }
    }
}
