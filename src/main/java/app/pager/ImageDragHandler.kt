/*
 * Handles a vertical drag-to-dismiss gesture on a gallery image. DragUpdateLambda adds each drag's
 * y to the offset and shrinks zoomScale with distance, and it does nothing while dragging is
 * disabled or the image is zoomed. DragEndLambda closes the gallery through the component if the
 * scale sits at its 0.4 floor. Otherwise it launches SettleOffsetCoroutine on the given scope to
 * animate the offset back to zero.
 */
package app.pager

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ImageDragHandler(
    private val isZoomed: MutableState<Boolean>,
    private val zoomScale: MutableFloatState,
    private val isDragEnabled: MutableState<Boolean>,
    private val offsetState: MutableState<Offset>,
    private val scope: CoroutineScope,
    private val viewModel: ProductReviewGalleryComponent
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        M0.M_2.e(
            this,
            DragUpdateLambda(
                isZoomed,
                zoomScale,
                isDragEnabled,
                offsetState
            ),
            DragEndLambda(
                zoomScale,
                scope,
                viewModel,
                offsetState
            ),
            13
        )
    }

    private class DragUpdateLambda(
        private val isZoomed: MutableState<Boolean>,
        private val zoomScale: MutableFloatState,
        private val isDragEnabled: MutableState<Boolean>,
        private val offsetState: MutableState<Offset>
    ) : (Any, Any, Any, Any, Any, Any) -> Unit {
        override fun invoke(
            p0: Any,
            p1: Any,
            p2: Any,
            p3: Any,
            p4: Any,
            p5: Any
        ) {
            val dragAmount = p1 as Offset
            val pointer = p4 as PointerInputChange
            // x is always written as 0 here, so only the vertical component survives. In the check
            // below, |x| is therefore 0, and the condition reduces to |y| > 100.
            if (isDragEnabled.value && !isZoomed.value) {
                offsetState.value =
                    Offset(0f, dragAmount.y + offsetState.value.y)

                if (abs(offsetState.value.y) > 100f &&
                    abs(offsetState.value.y) > abs(offsetState.value.x)
                ) {
                    // Consuming only past 100 px leaves smaller movements unconsumed, so other
                    // pointer handlers can still act on them.
                    pointer.consume()
                }

                // Shrink the image once it has been dragged more than 100px vertically
                val baseDist = 600f
                val rawDist =
                    abs(offsetState.value.y)
                // Worked example: y = 90 is inside the dead zone and gives 1. y = 300 gives 1 -
                // 300/600 = 0.5. Just past 100 the scale jumps from 1 to about 0.83. Any |y| of
                // 360 or more is clamped to 0.4.
                val newScale =
                    1f - (if (rawDist > 100f) rawDist else 0f) / baseDist
                zoomScale.floatValue = newScale.coerceIn(
                    0.4f,
                    1f
                )
            }
        }
    }

    private class DragEndLambda(
        private val zoomScale: MutableFloatState,
        private val scope: CoroutineScope,
        private val viewModel: ProductReviewGalleryComponent,
        private val offsetState: MutableState<Offset>
    ) : (PointerInputChange) -> Unit {
        override fun invoke(p1: PointerInputChange) {
            // A zero y means no vertical offset is left, so there is nothing to close or animate
            // back.
            if (offsetState.value.y != 0f) {
                // The scale reaches its lower bound once the image was dragged far enough
                val wasDismissed =
                    zoomScale.floatValue == 0.4f
                if (wasDismissed) {
                    viewModel.onCloseClick()
                } else {
                    // The settle animation runs on the caller's scope, so it stops if that scope
                    // is cancelled.
                    scope.launch(
                        block = SettleOffsetCoroutine(
                            offsetState,
                            zoomScale
                        )
                    )
                }
            }
        }
    }
}
