/*
 * Measures the single thumb child during layout, turning the state's packed size and start
 * fractions, the track's pixel range and the override into a fixed thumb length and an offset
 * along one axis. Ordinal 0 offsets along y, ordinal 1 along x. Each input is read while
 * measuring, not when the policy is built.
 */
package app.scroll

import A0.Z_2
import androidx.compose.ui.layout.MeasurePolicy
import A0.b0_2
import A0.d0_2
import A0.v0_2
import androidx.compose.runtime.b1_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k0_2
import kotlin.collections.CollectionsKt
import u.Y_2
import A0.O
import androidx.compose.runtime.h
import A0.e1
import A0.h
import A0.f
import A0.b
import A0.a_6

// Places the thumb along the track. Its length is the state's size fraction of the
// track, but at least minThumbSize; its start is the override fraction or, while that
// is NaN, the state's start fraction, kept inside the track.
class SliderMeasurePolicy(
    @JvmField val sliderState: SliderState,
    @JvmField val minThumbSize: Float,
    @JvmField val orientation: Y_2,
    @JvmField val trackSize: k0_2<PackedValue>,
    @JvmField val overrideFraction: h0_2,
) : MeasurePolicy {

    override fun d0_2.a(measurables: List<Z_2>, constraints: Long): b0_2 {
        // Only this one measurable is measured and placed; any other children are ignored.
        val measurable: Z_2 = CollectionsKt.G(measurables)
        val state = sliderState
        // The high 32 bits hold the size fraction; e.g. 0.25 on a 400 px span gives 100 px before
        // the minimum applies.
        val sizeFraction = java.lang.Float.intBitsToFloat(((state.positionState as b1_2).b() shr 32).toInt())
        val track = trackSize
        val thumbLength = maxOf(sliderKt_trackSpan(track.value.packedValue) * sizeFraction, V0(minThumbSize))
        val positionState = state.positionState
        // Track length per unit of start fraction, shortened when the thumb was stretched to its minimum.
        val travel = if (1.0f - java.lang.Float.intBitsToFloat(((positionState as b1_2).b() shr 32).toInt()) == 0.0f) {
            // A size fraction of exactly 1 uses the whole span, which keeps the division below
            // from dividing by zero.
            sliderKt_trackSpan(track.value.packedValue)
        } else {
            (sliderKt_trackSpan(track.value.packedValue) - thumbLength) /
                (1.0f - java.lang.Float.intBitsToFloat(((positionState as b1_2).b() shr 32).toInt()))
        }
        val override = overrideFraction
        // The start fraction is clamped to 0 through 1 minus the size fraction before scaling;
        // e.g. start 0.9 with size 0.25 becomes 0.75, and times travel 400 gives offset 300, so a
        // 100 px thumb ends at 400. If the minimum raised the length to 160, travel is 240 / 0.75
        // = 320 and the same start gives 240.
        val offset = maxOf(
            minOf(
                if (override.h().isNaN()) {
                    java.lang.Float.intBitsToFloat(((positionState as b1_2).b() and 0xffffffffL).toInt())
                } else {
                    override.h()
                },
                1.0f - java.lang.Float.intBitsToFloat(((positionState as b1_2).b() shr 32).toInt()),
            ),
            0.0f,
        ) * travel

        val yOffset = when (orientation.ordinal) {
            // A NaN offset places the thumb at 0 instead of being passed on.
            0 -> if (!offset.isNaN()) ai.c_2.b(offset) else 0
            1 -> 0
            else -> throw NoWhenBranchMatchedException()
        }
        val xOffset = when (orientation.ordinal) {
            0 -> 0
            1 -> if (!offset.isNaN()) ai.c_2.b(offset) else 0
            else -> throw NoWhenBranchMatchedException()
        }
        val thumbConstraints = when (orientation.ordinal) {
            // Ordinal 0 fixes the thumb length in the third and fourth numbers, ordinal 1 in the
            // first and second, matching the axis the offset uses.
            0 -> a1.b_2.a(
                constraints,
                0,
                0,
                if (!thumbLength.isNaN()) ai.c_2.b(thumbLength) else 0,
                if (!thumbLength.isNaN()) ai.c_2.b(thumbLength) else 0,
                3,
            )
            1 -> a1.b_2.a(
                constraints,
                if (!thumbLength.isNaN()) ai.c_2.b(thumbLength) else 0,
                if (!thumbLength.isNaN()) ai.c_2.b(thumbLength) else 0,
                0,
                0,
                12,
            )
            else -> throw NoWhenBranchMatchedException()
        }
        val placeable = measurable.O(thumbConstraints)
        // Exactly one of xOffset and yOffset is non-zero at most, since each orientation sets the
        // other to 0.
        val placement: (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit = { placementScope ->
            placementScope.f(placeable, xOffset, yOffset)
        }
        return this.e1(placeable.a_6, placeable.b, placement)
    }
}
