/*
 * Gathers helpers for pointer input, integer clamping, index mapping and Lottie keyframe parsing.
 * Each create*Keyframes function runs KeyframeListParser over a JSON reader with a value parser
 * and a scale, then wraps the keyframe list in the matching animation type. The color variant also
 * rewrites any keyframe whose start and end position arrays differ in length, so that both ends
 * use the same merged positions before wrapping.
 */
package app.navigation.util

import animatable.ColorAnimation
import animatable.FloatAnimation
import animatable.PathAnimation
import animatable.PointAnimation
import animatable.ScaleAnimation
import com.airbnb.lottie.LottieComposition
import parser.ColorValueParser
import parser.FloatValueParser
import parser.KeyframeListParser
import parser.PathValueParser
import parser.PointValueParser
import parser.ScaleValueParser
import pointer.PointerChange
import pointer.PointerPass
import pointer.PointerScope
import reader.JsonStreamReader
import reader.JsonValueReader
import utils.DisplayMetricsUtils
import value.KeyframePair

// Waits for a flagged event whose changes are all fresh, unconsumed presses and returns the first change.
suspend fun PointerScope.awaitFirstPress(): PointerChange {
    while (true) {
        val event = awaitEvent(PointerPass.Main)
        // An event that fails either test is skipped, and the loop waits for the next event, so
        // the function returns only with a matching change.
        if ((event.flags and 0x42) != 0 &&
            event.changes.all { !it.isConsumed() && !it.previousPressed && it.pressed }
        ) {
            return event.changes[0]
        }
    }
}

/**
 * Values below min are checked first, so when min is greater than max the result is min; clamp(5,
 * 10, 3) gives 10.
 */
fun clamp(value: Int, min: Int, max: Int): Int {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

fun createColorKeyframes(
    keyframes: JsonStreamReader,
    composition: LottieComposition,
    dynamicPropertyIndex: Int,
): ColorAnimation {
    val adapter = ColorValueParser().also { it.pointCount = dynamicPropertyIndex }
    val animations = KeyframeListParser.parse(keyframes, composition, 1f, adapter, false)
    for (i in animations.indices) {
        var animation = animations[i]
        val start = animation.startValue
        val end = animation.endValue
        // A keyframe is left as parsed when either end is missing or when both ends already have
        // the same number of positions.
        if (start == null || end == null) continue
        if (start.positions.size == end.positions.size) continue
        // Merge the stop positions of both ends so the two values can be interpolated.
        val startXs = start.positions
        val endXs = end.positions
        // Both arrays are joined and sorted, so [0, 0.5, 1] and [0, 1] give [0, 0, 0.5, 1, 1].
        val xs = FloatArray(startXs.size + endXs.size)
        startXs.copyInto(xs)
        endXs.copyInto(xs, startXs.size)
        xs.sort()
        var svIndex = 0
        var lastValue = Float.NaN
        // Compacts the sorted array in place and keeps one copy of each distinct position.
        // lastValue starts as NaN, which equals nothing, so the first entry is always kept. In the
        // example the first three slots become [0, 0.5, 1] and svIndex ends at 3.
        for (j in xs.indices) {
            val value = xs[j]
            if (value != lastValue) {
                xs[svIndex] = value
                svIndex++
                lastValue = xs[j]
            }
        }
        val newXs = xs.copyOfRange(0, svIndex)
        // Both ends are rebuilt over the same merged positions, and the pair is stored back at its
        // index.
        animation = KeyframePair(start.withPositions(newXs), end.withPositions(newXs))
        animations[i] = animation
    }
    return ColorAnimation(animations)
}

fun createScaleKeyframes(
    keyframes: JsonValueReader,
    composition: LottieComposition,
    flipInfinityScale: Boolean,
): ScaleAnimation {
    val frameCount = if (flipInfinityScale) DisplayMetricsUtils.dpScale() else 1f
    return ScaleAnimation(KeyframeListParser.parse(
        keyframes,
        composition, frameCount, ScaleValueParser.INSTANCE, false,
    ))
}

fun createFloatKeyframes(
    keyframes: JsonStreamReader,
    composition: LottieComposition,
): FloatAnimation {
    return FloatAnimation(KeyframeListParser.parse(keyframes, composition, 1f, FloatValueParser.INSTANCE, false))
}

fun createPathKeyframes(
    size: JsonStreamReader,
    composition: LottieComposition,
): PathAnimation {
    // Paths are the only keyframes here parsed with the dp scale and with the last parser flag set
    // to true.
    return PathAnimation(KeyframeListParser.parse(size, composition, DisplayMetricsUtils.dpScale(), PathValueParser.INSTANCE,
        true))
}

fun createPointKeyframes(
    keyframes: JsonValueReader,
    composition: LottieComposition,
): PointAnimation {
    return PointAnimation(KeyframeListParser.parse(keyframes, composition, 1f, PointValueParser.INSTANCE, false))
}

// Maps a zero-based index to its one-based value; unknown indices give 1.
fun indexToValue(index: Int): Int {
    val values = intArrayOf(1, 2, 3, 4, 5, 6)
    // Index 3 matches value 4. Index 6 or -1 matches nothing and falls back to 1, the same result
    // as index 0.
    for (value in values) {
        if (value - 1 == index) {
            return value
        }
    }
    return 1
}
