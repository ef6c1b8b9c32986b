package productdetail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Vertical drag-to-dismiss for the gallery. Dragging shrinks the image, and on release the gallery
 * either dismisses or animates back.
 */
internal class ImageGalleryDragHandler(
    private val isDragAllowed: MutableState<Boolean>,
    private val scaleAnimatable: MutableFloatState,
    private val isDragging: MutableState<Boolean>,
    private val dragOffset: MutableState<Offset>,
    private val scope: CoroutineScope,
    private val component: ProductDetailsController,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        M0.M_2.e(
            // Handle drag events for the dismiss gesture
            target = this,
            onDrag = { change, dragAmount, _, _, pointerEvent, _ ->
                if (
                    isDragging.value &&
                    !isDragAllowed.value) {
                    // Accumulate the vertical drag offset for visual feedback
                    dragOffset.value = Offset(0f, dragOffset.value.y + dragAmount.y)

                    // Once the drag is mostly vertical and past the threshold, consume the event
                    if (abs(dragOffset.value.y) > 100f &&
                        abs(dragOffset.value.y) > abs(dragOffset.value.x)) {
                        // Consume the event to stop propagation
                        pointerEvent.a()
                    }

                    // Calculate scale based on drag distance
                    val dragDistance = abs(dragOffset.value.y)
                    // Scale stays 1 for the first 100px, then drops by 1/600 per pixel. For
                    // example, 300px gives a factor of 0.5 and a scale of 0.5. The clamp floor of
                    // 0.4 is reached at 360px.
                    val scaleFactor = if (dragDistance > 100f) (dragDistance / 600f) else 0f
                    scaleAnimatable.value = (1f - scaleFactor).coerceIn(0.4f, 1f)

                }
            },
            onDragEnd = { _ ->
                // Handle any drag end logic
                if (dragOffset.value.y != 0f) {
                    // Check if we should dismiss or snap back
                    if (scaleAnimatable.value == 0.4f) {
                        // Dismiss the gallery
                        component.onDismiss()
                    } else {
                        // Snap back to original position
                        scope.launch {
                            // Any release short of the 0.4 floor (under 360px of drag) springs
                            // back. The animation is launched so that onDragEnd returns without
                            // waiting for it.
                            ImageGalleryFlingAnimation(
                                offsetState = dragOffset,
                                scaleAnimatable = scaleAnimatable,
                            )
                        }
                    }
                }
            },
        )
    }
}
