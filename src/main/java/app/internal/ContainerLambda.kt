/*
 * Composable wrapper that, on a pass that runs, calls the content block with a remembered
 * TextFieldLayoutLambda built from all of its fields. The fields are only carried through; this
 * class reads none of them itself.
 */
package app.internal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composable.ComposableBlock
import composable.ComposableBlocks
import input.EditableValue
import input.PositionMapping
import input.ValueTransformation
import kotlin.Unit
import relocation.BringIntoViewHandle
import selection.TextFieldState
import text.FieldTextStyle
import text.TextLayout
import unit.ScreenDensity
import androidx.compose.runtime.C
import androidx.compose.runtime.w

class ContainerLambda(
    private val content: ComposableBlock,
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
    override fun invoke(composer: Composer, changed: Int) {
        // Both arguments come from the low bits of changed: bit 0, and whether the low two bits
        // differ from 2. The content is composed only when the call returns true; otherwise the
        // else branch runs.
        if (composer.C(changed and 1, (changed and 3) != 2)) {
            // Every field is passed to TextFieldLayoutLambda in the order of that class's
            // constructor, so adding or reordering a field here means changing that constructor as
            // well.
            content(
                ComposableBlocks.remember(-1835647873, composer, TextFieldLayoutLambda(fieldState, value, minLines, maxLines, scrollState, selection, offsetMapping, leadingModifier, trailingModifier, decorationModifier, contentModifier, interactionSource, state, enabled, singleLine, onValueChange, textStyle, density)),
                composer,
                6
            )
        } else {
            composer.w()
        }
    }
}
