/*
 * Installs a drag gesture on the pointer input scope whose direction follows orientation, with
 * four callbacks that share one start interaction and the dragPosition holder. A drag start
 * records a new start interaction and the pointer offset, each drag step shifts the stored offset
 * along one axis by delta, and end or cancel emit an interaction tied to that start before
 * resetting dragPosition to the sentinel.
 */
package app.scroll

import androidx.compose.runtime.k0_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import u.G_2
import u.Y_2
import u.u_2
import u.v_2
import u.z_2
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.interaction.MutableInteractionSource

// Tracks a drag on the thumb: keeps the pointer position in dragPosition and
// reports the start, end and cancel of the drag to the interaction source.
class ThumbDragHandler(
    @JvmField val orientation: Y_2,
    @JvmField val interactionSource: MutableInteractionSource?,
    @JvmField val dragPosition: k0_2<j0.d_2>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Shared by the four callbacks; while it is null, end and cancel send nothing to the
        // interaction source but still reset the position.
        var start: w.a_2.b_2? = null
        val onDragStart: (j0.d_2) -> Unit = { offset ->
            val interaction = w.a_2.b_2()
            start = interaction
            interactionSource?.c(interaction)
            dragPosition.value = offset
        }
        val onDragEnd: () -> Unit = {
            start?.let { interaction ->
                interactionSource?.c(w.a_2.c_2(interaction))
            }
            dragPosition.value = j0.d_2(9205357640488583168L)
        }
        val onDragCancel: () -> Unit = {
            start?.let { interaction ->
                interactionSource?.c(w.a_2.a_3(interaction))
            }
            dragPosition.value = j0.d_2(9205357640488583168L)
        }
        val onDrag: (w0.u_2, Float) -> Unit = { _, delta ->
            val position = dragPosition
            // Only move a position that has been set by a drag start.
            if (!j0.d_2.d(position.value.a, 9205357640488583168L)) {
                val moved = when (orientation.ordinal) {
                    0 -> {
                        val packed = position.value.a
                        // Ordinal 0 adds delta to the float in the low 32 bits; e.g. a stored 50
                        // with delta 12 becomes 62.
                        j0.d_2.b(0.0f, java.lang.Float.intBitsToFloat((position.value.a and 0xffffffffL).toInt()) + delta, 1, packed)
                    }
                    1 -> {
                        val packed = position.value.a
                        // Ordinal 1 adds delta to the float in the high 32 bits instead.
                        j0.d_2.b(java.lang.Float.intBitsToFloat((position.value.a shr 32).toInt()) + delta, 0.0f, 2, packed)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                position.value = j0.d_2(moved)
            }
        }
        // Ordinal 0 passes the callbacks to v_2 and ordinal 1 to u_2; any other ordinal installs
        // no gesture, unlike the when in onDrag, which throws.
        when (orientation.ordinal) {
            0 -> {
                z_2.a
                G_2.b(this, v_2(onDragStart, onDrag, onDragEnd, onDragCancel, null))
            }
            1 -> {
                z_2.a
                G_2.b(this, u_2(onDragStart, onDrag, onDragEnd, onDragCancel, null))
            }
        }
    }
}
