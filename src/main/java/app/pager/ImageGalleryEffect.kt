package app.pager

import androidx.compose.runtime.h0_2
import androidx.compose.runtime.i0_2
import java.util.concurrent.CancellationException
import kotlin.ranges.coerceIn
import androidx.compose.runtime.k
import androidx.compose.runtime.d
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Follows back gesture events, then dismisses; resets the offset when cancelled.
class ImageGalleryEffect(
    private val galleryState: HomeComposables,
    private val initialIndex: Int,
    private val scaleAnimatable: h0_2,
    private val offsetAnimatable: i0_2,
) : suspend (Flow<androidx.activity.BackEventCompat>) -> Unit {
    class Collector(
        private val initialIndex: Int,
        private val scaleAnimatable: h0_2,
        private val offsetAnimatable: i0_2,
    ) : FlowCollector<androidx.activity.BackEventCompat> {
        override suspend fun emit(value: androidx.activity.BackEventCompat) {
            val multiplier = if (value.swipeEdge == 0) 1f else -1f
            // swipeEdge 0 keeps the sign. For example, index 2 with progress 0.5 and swipeEdge 1 gives -1 px.
            val offsetPx = initialIndex * value.progress * multiplier
            offsetAnimatable.k(offsetPx.toInt())
            // A progress of 0.2 clamps to 1.0, 0.6 gives 0.8, and 1.0 gives 0.4.
            scaleAnimatable.d((1.4f - value.progress).coerceIn(0.4f, 1f))
        }
    }

    override suspend fun invoke(collector: Flow<androidx.activity.BackEventCompat>) {
        try {
            collector.collect(Collector(initialIndex, scaleAnimatable, offsetAnimatable))
            // Dismiss runs only after normal completion. Cancellation instead resets the offset to
            // 0, and other exceptions propagate.
            galleryState.dismiss()
        } catch (_: CancellationException) {
            offsetAnimatable.k(0)
            scaleAnimatable.d(1f)
        }
    }
}
