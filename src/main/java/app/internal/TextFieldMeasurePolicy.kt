/*
 * Measures a text field by laying out its text. The previous layout is reused when nothing that
 * affects it has changed; otherwise a new multi-paragraph layout is built. A changed result is
 * stored on the shared field state with the previous decoration coordinates, clears the stale
 * flag, goes to the layout callback and updates the focused rect. Each pass also records a minimum
 * single-line height and reports the first and last baselines. The max intrinsic width comes
 * straight from the paragraph intrinsics.
 */
package app.internal

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrain

class TextFieldMeasurePolicy(
    val fieldState: TextFieldState,
    val layoutResult: (TextLayoutResult) -> Unit,
    val highlight: TextFieldValue,
    val highlightHolder: OffsetMapping,
    val density: Density,
    val minLines: Int
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val d = fieldState
        // The previous result is read without observation, so writing a new result later in this
        // pass does not invalidate this measurement.
        val previous = Snapshot.withoutReadObservation { d.layoutResult }
        val prevResult = previous?.value

        val delegate = d.textDelegate
        val direction = layoutDirection
        val overflow = delegate.overflow
        val softWrap = delegate.softWrap
        val maxLines = delegate.maxLines

        val value: TextLayoutResult = run layout@{
            if (prevResult != null) {
                val paragraph = prevResult.multiParagraph
                // Stale resolved fonts mean the fonts have changed since the old layout, so its
                // paragraph cannot be reused.
                if (!paragraph.intrinsics.hasStaleResolvedFonts) {
                    val input = prevResult.layoutInput
                    // Every layout-shaping input must match. Style is compared only on
                    // layout-affecting attributes, so a colour-only change still reuses the
                    // paragraph.
                    if (input.text == delegate.text &&
                        input.style.hasSameLayoutAffectingAttributes(delegate.style) &&
                        input.placeholders == delegate.placeholders &&
                        input.maxLines == maxLines &&
                        input.softWrap == softWrap &&
                        input.overflow == overflow &&
                        input.density == delegate.density &&
                        input.layoutDirection == direction &&
                        input.fontFamilyResolver == delegate.fontFamilyResolver
                    ) {
                        val previousConstraints = input.constraints
                        // A width-sensitive layout is only reused for the same maximum size.
                        if (constraints.minWidth == previousConstraints.minWidth &&
                            (!softWrap && overflow != TextOverflow.Ellipsis ||
                                constraints.maxWidth == previousConstraints.maxWidth &&
                                constraints.maxHeight == previousConstraints.maxHeight)
                        ) {
                            // The paragraph is kept, but the new style and constraints are
                            // recorded so that the next pass compares against them.
                            val reusedInput = TextLayoutInput(
                                input.text,
                                delegate.style,
                                input.placeholders,
                                input.maxLines,
                                input.softWrap,
                                input.overflow,
                                input.density,
                                input.layoutDirection,
                                input.fontFamilyResolver,
                                constraints
                            )
                            // The paragraph size is rounded up to whole pixels and clamped to the
                            // constraints, so 120.3 by 40.0 gives 121 by 40.
                            val size = constraints.constrain(
                                IntSize(ceilToIntPx(paragraph.width), ceilToIntPx(paragraph.height))
                            )
                            return@layout TextLayoutResult(reusedInput, paragraph, size)
                        }
                    }
                }
            }

            // Computes intrinsics for this direction; without this, the paragraphIntrinsics reads
            // below throw.
            delegate.layoutIntrinsics(direction)

            val minWidth = constraints.minWidth
            // Text that neither wraps nor ellipsizes, and any text with an unbounded width, lays
            // out at infinite width; all other text uses the max width.
            var width = if (!softWrap && overflow != TextOverflow.Ellipsis || !constraints.hasBoundedWidth) {
                Constraints.Infinity
            } else {
                constraints.maxWidth
            }
            // Non-wrapping ellipsized text is forced onto one line so that the ellipsis can apply.
            val lines = if (!softWrap && overflow == TextOverflow.Ellipsis) 1 else maxLines

            // Shrinks the width to the text's max intrinsic width, kept between minWidth and the
            // chosen width. With a minWidth of 0, a max of 300 and an intrinsic width of 120.4,
            // the width is 121.
            if (minWidth != width) {
                val intrinsics = delegate.paragraphIntrinsics
                    ?: throw IllegalStateException("layoutIntrinsics must be called first")
                width = ceilToIntPx(intrinsics.maxIntrinsicWidth).coerceIn(minWidth, width)
            }

            val intrinsics = delegate.paragraphIntrinsics
                ?: throw IllegalStateException("layoutIntrinsics must be called first")

            // Built from the cached intrinsics, so the text is not measured again; the max height
            // passes through unchanged.
            val paragraph = MultiParagraph(
                intrinsics,
                Constraints(maxWidth = width, maxHeight = constraints.maxHeight),
                maxLines = lines,
                overflow = delegate.overflow
            )
            val size = constraints.constrain(
                IntSize(ceilToIntPx(paragraph.width), ceilToIntPx(paragraph.height))
            )

            // The input records the delegate's maxLines and the original constraints, not the
            // adjusted line count or width, so the reuse check above compares like with like.
            TextLayoutResult(
                TextLayoutInput(
                    delegate.text,
                    delegate.style,
                    delegate.placeholders,
                    delegate.maxLines,
                    delegate.softWrap,
                    delegate.overflow,
                    delegate.density,
                    direction,
                    delegate.fontFamilyResolver,
                    constraints
                ),
                paragraph,
                size
            )
        }

        val e = value.size.width
        val f = value.size.height

        // Only a result unequal to the previous one is published, which avoids repeating the
        // callback and the focused-rect update.
        if (prevResult != value) {
            // The decoration box coordinates carry over from the previous proxy and are null on
            // the first pass.
            d.layoutResult = TextLayoutResultProxy(previous?.decorationBoxCoordinates, value)

            d.isLayoutResultStale = false

            layoutResult.invoke(value)

            notifyFocusedRect(
                d,
                highlight,
                highlightHolder
            )
        }

        val lineHeight = if (minLines == 1) ceilToIntPx(value.getLineBottom(0)) else 0

        d.minHeightForSingleLineField = with(density) { lineHeight.toDp() }

        // Baselines are rounded to whole pixels so that parents can align to them.
        val t = mapOf(
            FirstBaseline to Math.round(value.firstBaseline),
            LastBaseline to Math.round(value.lastBaseline)
        )

        // No children are placed; the layout only reports the text's size and baselines.
        return layout(e, f, t) {}
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        val a = fieldState
        // Intrinsics are computed for the current direction before paragraphIntrinsics is read,
        // and the height argument is not used.
        a.textDelegate.layoutIntrinsics(layoutDirection)

        val intrinsics = a.textDelegate.paragraphIntrinsics
            ?: throw IllegalStateException("layoutIntrinsics must be called first")

        return ceilToIntPx(intrinsics.maxIntrinsicWidth)
    }
}
