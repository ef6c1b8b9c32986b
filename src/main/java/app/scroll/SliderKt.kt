/*
 * Composes a track box carrying two pointer-input handlers and a size callback, with a nested
 * layout that sizes and places the thumb content. Remembered slots hold a press position, a drag
 * position, a start-fraction override that begins as NaN, and the track's packed range.
 * ThumbDragHandler writes the drag position, and SliderMeasurePolicy reads the track range, the
 * override and the state's packed fractions at measure time. Each handler and the policy is
 * rebuilt only when the dirty bits for its inputs mark a change. After a full run a
 * SliderContentLambda is stored for recomposition, after a skip a SliderContentLambdaCopy.
 */
package app.scroll

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.q1_2
import androidx.compose.runtime.u0_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import u.Y_2
import w0.G_2
import androidx.compose.runtime.h_2 as Composer
import androidx.compose.runtime.A
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.ui.j
import androidx.compose.foundation.interaction.MutableInteractionSource

// Scrollbar track with a draggable thumb. The thumb's length and start follow state,
// its content is drawn by thumb.
@Suppress("UNCHECKED_CAST")
fun Slider(
    modifier: androidx.compose.ui.e_2,
    orientation: Y_2,
    state: SliderState,
    minThumbSize: Float,
    interactionSource: MutableInteractionSource?,
    thumb: Z.b_2,
    onScrollTo: ((Float) -> Unit)?,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.o(-1367125627)
    // Each parameter owns a 3-bit group of dirty: modifier 0xe, orientation 0x70, state 0x380,
    // minThumbSize 0x1c00, interactionSource 0xe000, thumb 0x70000, onScrollTo 0x380000. When the
    // caller left a group at zero, the upper or lower bit of it is set from the composer's answer,
    // e.g. changed 0 and K(modifier) true gives dirty 4, false gives 2.
    var dirty = if ((changed and 0xe) == 0) (if (restartComposer.K(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.K(orientation)) 32 else 16)
    }
    // 0xc00 is always ORed in, so the minThumbSize group is filled without asking the composer.
    dirty = (if ((changed and 0x380) == 0) dirty or (if (restartComposer.K(state)) 256 else 128) else dirty) or 0xc00
    if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.K(interactionSource)) 16384 else 8192)
    }
    // thumb is checked with restartComposer.k rather than K, and 0x180000 always fills the
    // onScrollTo group.
    dirty = 0x180000 or (if ((0x70000 and changed) == 0) dirty or (if (restartComposer.k(thumb)) 131072 else 65536) else dirty)
    // All seven groups are compared at once through one mask; the body is skipped only when that
    // comparison holds and restartComposer.r() is true.
    if ((0x2db6db and dirty) == 599186 && restartComposer.r()) {
        restartComposer.w()
        val scope = restartComposer.V()
        if (scope != null) {
            // Stores the original changed value, not dirty, so the replayed call rebuilds dirty
            // itself; if V() returns null nothing is stored.
            scope.d = SliderContentLambdaCopy(modifier, orientation, state, minThumbSize, interactionSource, thumb, onScrollTo, changed)
            return
        }
    } else {
        // Smallest thumb length in dp.
        val minThumbSizeDp = 40f
        // Four slots follow in a fixed sequence, each created only while the slot read returns
        // Composer.Empty and then kept with E, so the sequence must not change between
        // recompositions or slots would be read as the wrong type.
        restartComposer.L(-1626543172)
        var pressSlot = restartComposer.f()
        val empty = Composer.Empty
        if (pressSlot === empty) {
            // Starts at the same sentinel j0.d_2 value that ThumbDragHandler compares against
            // before moving a position.
            pressSlot = e1_2.g(j0.d_2(9205357640488583168L))
            restartComposer.E(pressSlot)
        }
        val pressPosition = pressSlot as k0_2<j0.d_2>
        var dragSlot = C9.p_2.g(-1626540836, restartComposer, false)
        if (dragSlot === empty) {
            dragSlot = e1_2.g(j0.d_2(9205357640488583168L))
            restartComposer.E(dragSlot)
        }
        val dragPosition = dragSlot as k0_2<j0.d_2>
        var overrideSlot = C9.p_2.g(-1626534472, restartComposer, false)
        if (overrideSlot === empty) {
            // NaN means no override, so SliderMeasurePolicy falls back to the state's start
            // fraction.
            overrideSlot = u0_2.a(Float.NaN)
            restartComposer.E(overrideSlot)
        }
        val overrideFraction = overrideSlot as h0_2
        var trackSlot = C9.p_2.g(-1626532471, restartComposer, false)
        if (trackSlot === empty) {
            // A packed 0 gives a track span of 0 in sliderKt_trackSpan, so until this holder
            // changes the thumb length comes only from the minimum term.
            trackSlot = e1_2.g(PackedValue(0L))
            restartComposer.E(trackSlot)
        }
        val trackSize = trackSlot as k0_2<PackedValue>
        restartComposer.T(false)
        // A null interaction source leaves the caller's modifier unchanged.
        val interactiveModifier = interactionSource?.let { androidx.compose.foundation.d_2.a(modifier, it) } ?: modifier
        // Ordinals 0 and 1 pick different layout modifiers from
        // androidx.compose.foundation.layout.f_2; any other ordinal throws.
        val sizedModifier = when (orientation.ordinal) {
            0 -> interactiveModifier.j(androidx.compose.foundation.layout.f_2.b)
            1 -> interactiveModifier.j(androidx.compose.foundation.layout.f_2.a)
            else -> throw NoWhenBranchMatchedException()
        }
        restartComposer.L(-1626517898)
        val orientationDirty = dirty and 0x70
        val orientationChanged = orientationDirty == 32
        var sizeCallbackSlot = restartComposer.f()
        // Rebuilt only when the orientation bits of dirty equal 32 or the slot is empty; e.g.
        // K(orientation) false gives 16 and the remembered callback stays.
        if (orientationChanged || sizeCallbackSlot === empty) {
            sizeCallbackSlot = Fi.p_2(orientation, 5, trackSize)
            restartComposer.E(sizeCallbackSlot)
        }
        val onTrackSized = sizeCallbackSlot as (Any?) -> Unit
        restartComposer.T(false)
        val measuredModifier = androidx.compose.ui.layout.c_2.a(sizedModifier, onTrackSized)
        restartComposer.L(-1626504130)
        val interactionDirty = dirty and 0xe000
        val interactionChanged = interactionDirty == 16384
        var pressHandlerSlot = restartComposer.f()
        if (interactionChanged || pressHandlerSlot === empty) {
            // Captures pressPosition and interactionSource; rebuilt only when the
            // interactionSource group of dirty equals 16384.
            pressHandlerSlot = TrackPressHandler(pressPosition, interactionSource)
            restartComposer.E(pressHandlerSlot)
        }
        val pressHandler = pressHandlerSlot as PointerInputEventHandler
        restartComposer.T(false)
        val pressModifier = G_2.a(measuredModifier, Unit, pressHandler)
        restartComposer.L(-1626462548)
        // The drag handler captures both orientation and interaction source, so a change in either
        // group replaces it.
        val dragKeysChanged = interactionChanged or orientationChanged
        var dragHandlerSlot = restartComposer.f()
        if (dragKeysChanged || dragHandlerSlot === empty) {
            dragHandlerSlot = ThumbDragHandler(orientation, interactionSource, dragPosition)
            restartComposer.E(dragHandlerSlot)
        }
        val dragHandler = dragHandlerSlot as PointerInputEventHandler
        restartComposer.T(false)
        val dragModifier = G_2.a(pressModifier, Unit, dragHandler)

        // Track box.
        val boxPolicy = y.g_2.d(d0.c_2.a_2.a, false)
        val boxKeyHash = restartComposer.P
        val boxLocals = restartComposer.P()
        val boxModifier = androidx.compose.ui.c_2.c(restartComposer, dragModifier)
        val nodeFactory = C0.g_2.a_2.b_5
        restartComposer.q()
        if (restartComposer.O) {
            restartComposer.t(nodeFactory)
        } else {
            restartComposer.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        q1_2.a(restartComposer, boxPolicy, setMeasurePolicy)
        val setLocals = C0.g_2.a_2.f_4
        q1_2.a(restartComposer, boxLocals, setLocals)
        val setKeyHash = C0.g_2.a_2.j
        // The key-hash setter runs only when O is true or the stored slot differs from boxKeyHash;
        // the same policy, locals, key-hash and modifier sequence is repeated for the thumb layout
        // below.
        if (restartComposer.O || restartComposer.f() != boxKeyHash) {
            unnamed.a_2.a(boxKeyHash, restartComposer, boxKeyHash, setKeyHash)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(restartComposer, boxModifier, setModifier)

        // Thumb layout inside the track.
        restartComposer.L(-1017968695)
        // The state group equal to 256 or a changed orientation rebuilds the policy; trackSize and
        // overrideFraction are the same remembered holders on every pass.
        val policyChanged = ((dirty and 0x1c00) == 2048) or ((dirty and 0x380) == 256) or orientationChanged
        var policySlot = restartComposer.f()
        if (policyChanged || policySlot === empty) {
            // The policy receives the holders themselves rather than their current values, so it
            // reads the latest track range and override each time it measures.
            policySlot = SliderMeasurePolicy(state, minThumbSizeDp, orientation, trackSize, overrideFraction)
            restartComposer.E(policySlot)
        }
        val thumbPolicy = policySlot as MeasurePolicy
        restartComposer.T(false)
        val emptyModifier = androidx.compose.ui.Modifier
        val thumbKeyHash = restartComposer.P
        val thumbLocals = restartComposer.P()
        val thumbModifier = androidx.compose.ui.c_2.c(restartComposer, emptyModifier)
        restartComposer.q()
        if (restartComposer.O) {
            restartComposer.t(nodeFactory)
        } else {
            restartComposer.A()
        }
        q1_2.a(restartComposer, thumbPolicy, setMeasurePolicy)
        q1_2.a(restartComposer, thumbLocals, setLocals)
        if (restartComposer.O || restartComposer.f() != thumbKeyHash) {
            unnamed.a_2.a(thumbKeyHash, restartComposer, thumbKeyHash, setKeyHash)
        }
        q1_2.a(restartComposer, thumbModifier, setModifier)
        // The thumb group of dirty is shifted down into the low bits, e.g. thumb bits 131072 shr
        // 15 and 0xe give 4.
        thumb.invoke(restartComposer, (dirty shr 15) and 0xe)
        restartComposer.T(true)
        restartComposer.T(true)
        val scope = restartComposer.V()
        if (scope != null) {
            // Keeps the caller's original changed value, so the rerun computes its dirty bits
            // afresh.
            scope.d = SliderContentLambda(modifier, orientation, state, minThumbSizeDp, interactionSource, thumb, null, changed)
        }
    }
}

// Length of a packed range: low 32 bits (end) minus high 32 bits (start), both float bits.
fun sliderKt_trackSpan(packed: Long): Float =
    java.lang.Float.intBitsToFloat((0xffffffffL and packed).toInt()) - java.lang.Float.intBitsToFloat((packed shr 32).toInt())
