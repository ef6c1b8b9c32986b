/*
 * Builds the modifier chain of the text field and lays out its content. It reads the minimum
 * height from the field state and adds a lines-based height modifier. It picks a scroll modifier
 * by orientation, using the offset that should stay visible, and clips to bounds. Then it appends
 * leading and trailing modifiers, a minimum-size modifier, and the decoration and content
 * modifiers, and wraps the whole chain with the bring-into-view handle.
 * scrollState.previousSelection carries state between passes: each pass reads it to choose the
 * cursor offset, then overwrites it.
 */
package app.internal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composable.ComposableBlocks
import draw.Clipping
import gestures.ScrollOrientation
import input.EditableValue
import input.PositionMapping
import input.ValueTransformation
import relocation.BringIntoViewHandle
import selection.RootLayout
import selection.TextFieldState
import text.FieldTextStyle
import text.TextLayout
import text.TextRanges
import unit.DpValue
import unit.ScreenDensity
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit
import androidx.compose.runtime.C
import androidx.compose.runtime.E
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.w

/**
 * Decoration box content: builds the text field modifier chain and lays out the text content in it.
 */
class TextFieldLayoutLambda(
    private val fieldState: TextFieldInputState,
    private val value: FieldTextStyle,
    private val minLines: Int,
    private val maxLines: Int,
    private val scrollState: ScrollerPosition,
    private val selection: EditableValue,
    private val offsetMapping: ValueTransformation,
    private val leadingModifier: Modifier,
    private val trailingModifier: Modifier,
    private val decorationModifier: Modifier,
    private val contentModifier: Modifier,
    private val interactionSource: BringIntoViewHandle,
    private val state: TextFieldState,
    private val enabled: Boolean,
    private val singleLine: Boolean,
    private val onValueChange: (TextLayout) -> Unit,
    private val textStyle: PositionMapping,
    private val density: ScreenDensity
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.C(changed and 1, (changed and 3) != 2)) {
            // The height modifier is built from the Dp value held in the field state's minimum
            // height.
            val minHeight = (fieldState.minHeightState.value as DpValue).value
            val heightModifier = androidx.compose.foundation.layout.f_2.e(Modifier, minHeight, 0.0f, 2)
            val inspectorInfo = androidx.compose.ui.platform.V0_2.a_6
            // The lines modifier applies minLines, maxLines and the text style through
            // LinesHeightFactory, on top of the height modifier.
            val linesModifier = androidx.compose.ui.c_2.a(
                heightModifier,
                inspectorInfo,
                LinesHeightFactory(minLines, maxLines, value)
            )

            // Remembers the provider of the current text layout result.
            val stateChanged = composer.k(fieldState)
            // The provider is rebuilt and stored only when fieldState changed for this composer or
            // the stored slot equals Composer.a; otherwise the stored kind-0 DispatchLambda2 is
            // reused.
            var remembered = composer.f()
            if (stateChanged || remembered == Composer.a) {
                remembered = DispatchLambda2(0, fieldState)
                composer.E(remembered)
            }
            val layoutResult = remembered as () -> Any?

            val orientation = scrollState.orientationState.value as ScrollOrientation
            val selectionRange = selection.selectionRange
            // Keeps visible the selection end that moved since the last pass, else the smaller end.
            var cursorOffset = (selectionRange shr 32).toInt()
            val previousSelection = scrollState.previousSelection
            if (cursorOffset == (previousSelection shr 32).toInt()) {
                cursorOffset = (selectionRange and 0xffffffffL).toInt()
                if (cursorOffset == (0xffffffffL and previousSelection).toInt()) {
                    cursorOffset = TextRanges.min(selectionRange)
                }
            }
            // This is written after the comparison so that the next pass compares against this
            // one; writing it earlier would make both ends always match.
            scrollState.previousSelection = selection.selectionRange
            // The scroll modifiers receive the text after the value transformation, not the raw
            // annotated text.
            val transformedText = TransformedTextFilter.filter(offsetMapping, selection.annotatedText)
            // Ordinal 0 selects vertical scrolling and 1 selects horizontal; any other ordinal
            // throws.
            val scrollModifier: Modifier = when (orientation.ordinal) {
                0 -> VerticalScrollModifier(scrollState, cursorOffset, transformedText, layoutResult)
                1 -> HorizontalScrollModifier(scrollState, cursorOffset, transformedText, layoutResult)
                else -> throw NoWhenBranchMatchedException()
            }

            val fieldModifier = androidx.compose.foundation.relocation.a_2.a(
                androidx.compose.ui.c_2.a(
                    Clipping.clipToBounds(linesModifier)
                        .then(scrollModifier)
                        .then(leadingModifier)
                        .then(trailingModifier),
                    inspectorInfo,
                    MinSizeFactory(value)
                )
                    .then(decorationModifier)
                    .then(contentModifier),
                interactionSource
            )
            // The content lambda is remembered under a fixed key and laid out inside
            // fieldModifier.
            RootLayout.layout(
                fieldModifier,
                ComposableBlocks.remember(
                    -1172467467,
                    composer,
                    TextFieldContentLambda(
                        state,
                        fieldState,
                        enabled,
                        singleLine,
                        onValueChange,
                        selection,
                        textStyle,
                        density,
                        maxLines
                    )
                ),
                composer,
                48
            )
        } else composer.w()
    }
}
