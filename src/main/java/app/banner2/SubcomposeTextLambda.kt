/*
 * Acts as the measure policy of a SubcomposeLayout that chooses between two placements for one
 * line of text. It first measures the text with no width limit and writes both the available width
 * and the text width into shared int states for the placement code to read. When the text is wider
 * than the space, a second single-line copy is composed and both copies go to
 * `MarqueeLayoutLambda` along with the spacing. Otherwise the one copy goes to
 * `CenterLayoutLambda`. Either way the layout takes the full incoming width and the first copy's
 * height.
 */
package app.banner2

import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints

class SubcomposeTextLambda(
    val maxWidthState: MutableIntState,
    val text: String,
    val modifier: Modifier,
    val color: Color,
    val textStyle: TextStyle,
    val textWidthState: MutableIntState,
    val spacing: Int,
    val layoutState: androidx.compose.runtime.h0_2,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override operator fun invoke(
        `$this$SubcomposeLayout`: SubcomposeMeasureScope,
        constraints: Constraints
    ): MeasureResult {
        val totalWidth = constraints.maxWidth
        maxWidthState.intValue = totalWidth
        // Measure the text without a width limit to find out whether it fits
        val c = constraints.copy(maxWidth = Int.MAX_VALUE)
        // The slot keys "FirstText" and "SecondText" must differ, because each subcompose call in
        // one measure pass needs its own key.
        val firstPlaceable =
            `$this$SubcomposeLayout`.subcompose("FirstText") {
                Text(
                    text = text,
                    modifier = modifier,
                    color = color,
                    style = textStyle
                )
            }
                .first().measure(c)
        val width = firstPlaceable.width
        textWidthState.intValue = width
        // The check reads the widths just stored: with 300 px available, a 420 px text takes the
        // marquee branch and a 250 px text takes the centered one.
        if (textWidthState.intValue > maxWidthState.intValue) {
            // The copy is measured with the same unbounded width, so it has the same width as the
            // first text but is kept to one line.
            val secondPlaceable =
                `$this$SubcomposeLayout`.subcompose("SecondText") {
                    Text(
                        text = text,
                        modifier = modifier,
                        color = color,
                        maxLines = 1,
                        style = textStyle
                    )
                }
                    .first().measure(c)
            // The reported width is the available width, not the text width, so a long text never
            // makes the layout wider than its parent allows.
            return `$this$SubcomposeLayout`.layout(
                maxWidthState.intValue,
                firstPlaceable.height,
                placementBlock = MarqueeLayoutLambda(
                    firstPlaceable,
                    secondPlaceable,
                    spacing,
                    layoutState,
                    textWidthState
                )
            )
        } else {
            // Only the first placeable is used here, and the centering code gets the same width
            // states.
            return `$this$SubcomposeLayout`.layout(
                maxWidthState.intValue,
                firstPlaceable.height,
                placementBlock = CenterLayoutLambda(
                    firstPlaceable,
                    maxWidthState,
                    textWidthState
                )
            )
        }
    }
}
