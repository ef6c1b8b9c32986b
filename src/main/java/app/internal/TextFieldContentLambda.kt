/*
 * Composes the inner text field content. It emits one layout node with no children, whose measure
 * policy is TextFieldMeasurePolicy built from the field state, value-change callback, editable
 * value, position mapping, density and line limit. After the node, it composes the selection
 * toolbar and handles, and in the cursor state the cursor handle as well. The enabled and readOnly
 * flags do not reach the node; they only gate what is composed after it.
 */
package app.internal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import errors.ComposerErrors
import input.EditableValue
import input.PositionMapping
import node.ComposeNode
import selection.TextFieldState
import text.TextLayout
import unit.ScreenDensity
import unnamed.CompositeKeyHashes
import kotlin.Unit
import androidx.compose.runtime.A
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.z

/**
 * Content of the text field root: lays out the text and shows the selection and cursor handles.
 */
class TextFieldContentLambda(
    private val textState: TextFieldState,
    private val fieldState: TextFieldInputState,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val onValueChange: (TextLayout) -> Unit,
    private val textRange: EditableValue,
    private val textStyle: PositionMapping,
    private val density: ScreenDensity,
    private val maxLines: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.C(changed and 1, (changed and 3) != 2)) {
            // The policy takes maxLines but neither enabled nor readOnly.
            val measurePolicy = TextFieldMeasurePolicy(
                fieldState,
                onValueChange,
                textRange,
                textStyle,
                density,
                maxLines,
            )

            // Emits the text layout node with the measure policy above.
            val modifier = Modifier
            // Node emission follows the same sequence as in SizedBoxLambda: key hash, locals and
            // the materialized plain Modifier are read first, then the node step and its four
            // setters run before J.
            val compositeKeyHash = composer.F()
            val localMap = composer.z()
            val materialized = androidx.compose.ui.c_2.c(composer, modifier)
            val constructor = ComposeNode.Companion.Constructor
            if (composer.s() == null) {
                ComposerErrors.invalidApplier()
            }
            composer.q()
            if (composer.l()) {
                composer.t(constructor)
            } else {
                composer.A()
            }
            androidx.compose.runtime.q1_2.a(composer, measurePolicy, ComposeNode.Companion.SetMeasurePolicy)
            androidx.compose.runtime.q1_2.a(composer, localMap, ComposeNode.Companion.SetLocals)
            val setKeyHash = ComposeNode.Companion.SetCompositeKeyHash
            if (composer.l() || composer.f() != compositeKeyHash) {
                CompositeKeyHashes.set(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            androidx.compose.runtime.q1_2.a(composer, materialized, ComposeNode.Companion.SetModifier)
            composer.J()

            val state = fieldState
            // Toolbar and handles are shown only when the handle state is not None, the field's
            // layout coordinates exist and are attached, and the field is enabled.
            val show = (state.handleState() != HandleState.None) &&
                    (state.layoutCoordinates() != null) &&
                    (state.layoutCoordinates()!!.isAttached()) &&
                    enabled
            // This call runs on every pass, with show false as well as true.
            TextFieldHandles.selectionToolbarAndHandles(
                textState,
                show,
                composer,
                0,
            )

            // The cursor handle appears only in the Cursor handle state, and only when readOnly is
            // false and enabled is true; any other handle state takes the empty branch.
            if (state.handleState() == HandleState.Cursor && !readOnly && enabled) {
                composer.L(-7167858)
                TextFieldHandles.cursorHandle(textState, composer, 0)
                composer.D()
            } else {
                // This branch emits L and D under its own key with nothing between them, so both
                // branches have the same L and D shape.
                composer.L(-7090978)
                composer.D()
            }
        } else {
            composer.w()
        }
    }
}
