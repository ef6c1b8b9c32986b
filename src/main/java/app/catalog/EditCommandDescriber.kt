/*
 * Groups one-argument lambdas selected by classId, three of which do real work: snapping a range
 * slider's start to its step ticks, building a cached outline drawing for a shape, and formatting
 * an EditCommand as a one-line description. receiver and argument carry each behavior's captured
 * values, such as the value range and slider state or the shape and colour source. Classes 0 and 1
 * only index into a captured list.
 */
package app.catalog

import compose.DelegatingLambda
import draw.CacheDrawScope
import androidx.compose.ui.graphics.Shape
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import material.RangeSliderState
import material.SizeSource
import material.SliderRange
import material.packSliderRange
import math.Interpolation
import ranges.FloatRange
import textinput.BackspaceCommand
import textinput.CommitTextCommand
import textinput.DeleteAllCommand
import textinput.DeleteSurroundingTextCommand
import textinput.DeleteSurroundingTextInCodePointsCommand
import textinput.EditCommand
import textinput.FinishComposingTextCommand
import textinput.SetComposingTextCommand
import textinput.SetSelectionCommand

// Shared lambda class; classId selects the behavior.
class EditCommandDescriber(val receiver: Any?, val classId: Int, val argument: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            // The element is fetched and dropped; an out-of-range index still throws before null
            // is returned.
            0 -> {
                val index = (p1 as Number).toInt()
                (argument as List<*>)[index]
                null
            }
            1 -> {
                val index = (p1 as Number).toInt()
                (argument as List<*>)[index]
                null
            }
            2 -> {
                // Returns true whenever the snapped value differs from the current start, even if
                // the packed ranges then compare equal and nothing is written.
                var updated = true
                val value = (p1 as Number).toFloat()
                val range = receiver as FloatRange
                val start = range.start
                val end = range.endInclusive
                // The value is clamped into the range first, so snapping only compares points that
                // lie inside it.
                var snapped = value.coerceIn(start, end)
                val state = argument as RangeSliderState
                // Snap to the nearest tick when the slider has steps.
                if (state.steps > 0) {
                    // With steps 4 on the range 0..10, lastTick is 5 and the ticks are 0, 2, 4, 6,
                    // 8 and 10; the non-negative check skips snapping if steps + 1 overflows Int.
                    val lastTick = state.steps + 1
                    if (lastTick >= 0) {
                        var minDistance = Float.POSITIVE_INFINITY
                        var nearest = snapped
                        var tick = 0
                        while (true) {
                            val tickValue = Interpolation.lerp(start, end, tick.toFloat() / (state.steps + 1))
                            val distance = tickValue - snapped
                            // Because the test is <=, a tie goes to the later tick: 5.0 on the
                            // range above is 1 away from both 4 and 6 and snaps to 6, while 4.9
                            // snaps to 4.
                            if (abs(distance) <= minDistance) {
                                minDistance = abs(distance)
                                nearest = tickValue
                            }
                            if (tick == lastTick) {
                                snapped = nearest
                                break
                            }
                            tick++
                        }
                    }
                }
                if (snapped == state.activeRangeStart) {
                    updated = false
                } else {
                    // Only the start moves; the current activeRangeEnd is repacked unchanged
                    // alongside it.
                    val newRange = packSliderRange(snapped, state.activeRangeEnd)
                    val oldRange = packSliderRange(state.activeRangeStart, state.activeRangeEnd)
                    if (newRange != oldRange) {
                        state.activeRangeStart = SliderRange.start(newRange)
                        state.activeRangeEnd = SliderRange.endInclusive(newRange)
                    }
                }
                updated
            }
            3 -> {
                // The outline is built once per cache pass from the cached size and layout
                // direction, and the draw block created below reuses it until the cache is
                // rebuilt.
                val scope = p1 as CacheDrawScope
                val size = scope.cacheParams.size
                val layoutDirection = scope.cacheParams.layoutDirection
                val outline = (receiver as Shape).createOutline(size, layoutDirection, scope)
                // Class 2 of ActionDispatchLambda fills this outline with the colour read from the
                // SizeSource when drawing.
                val drawBlock = ActionDispatchLambda(outline, 2, argument as SizeSource)
                scope.onDrawBehind(DelegatingLambda(3, drawBlock))
            }
            else -> {
                val command = p1 as EditCommand
                // The command that is the same instance as the captured one is marked " > ", and
                // every other command gets three spaces so the descriptions line up.
                val builder = StringBuilder(if ((receiver as EditCommand) === command) " > " else "   ")
                // The checks run in order and the first matching type wins; commit and composing
                // commands report only the text length, e.g. "CommitTextCommand(text.length=5,
                // newCursorPosition=1)".
                val description = when (command) {
                    is CommitTextCommand -> StringBuilder("CommitTextCommand(text.length=")
                        .append(command.annotatedString.text.length)
                        .append(", newCursorPosition=")
                        .append(command.newCursorPosition)
                        .append(')')
                        .toString()
                    is SetComposingTextCommand -> StringBuilder("SetComposingTextCommand(text.length=")
                        .append(command.annotatedString.text.length)
                        .append(", newCursorPosition=")
                        .append(command.newCursorPosition)
                        .append(')')
                        .toString()
                    is BackspaceCommand -> command.toString()
                    is DeleteSurroundingTextCommand -> command.toString()
                    is DeleteSurroundingTextInCodePointsCommand -> command.toString()
                    is SetSelectionCommand -> command.toString()
                    is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                    is DeleteAllCommand -> "DeleteAllCommand()"
                    else -> {
                        // simpleName is null for anonymous classes, which then read "Unknown
                        // EditCommand: {anonymous EditCommand}".
                        val name = command::class.simpleName
                        "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                    }
                }
                builder.append(description).toString()
            }
        }
    }
}
