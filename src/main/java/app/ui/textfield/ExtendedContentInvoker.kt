/*
 * Captures every argument of an extendedTextFieldContent call so that it can be replayed against a
 * Composer. invoke forwards the thirteen stored values in declaration order, then the composer,
 * then three flag values: two computed from the stored changed and changed1 masks and one taken
 * straight from defaults.
 */
package app.ui.textfield

import K.n_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.internal.HomeViewModel
import ru.mobileup.kmm_form_validation.control.InputControl
import formatting.TextFormatter

internal class ExtendedContentInvoker(
    val state: InputControl,
    val modifier: Modifier,
    val label: String,
    val hint: String,
    val style: TextFieldStyle,
    val minLines: Int,
    val borderWidth: Int,
    val colors: TextFormatter,
    val interactionSource: HomeViewModel,
    val leadingIcon: Function2<Composer, Int, Unit>,
    val trailingIcon: Function2<Composer, Int, Unit>,
    val checked: Long,
    val color: Boolean,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The lowest bit of changed is set before the value goes to n_2.d; for example, changed = 6
     * becomes 7.
     */
    override operator fun invoke(composer: Composer, force: Int) {
        // Recomposes the extended text field content with the captured arguments.
        val changedFlags = n_2.d(changed or 0b1)
        // changed1 goes to n_2.d as stored, without the low bit forced.
        val changedFlags1 = n_2.d(changed1)
        // defaults passes through untouched, unlike both change masks.
        val defaultFlags = defaults
        extendedTextFieldContent(
            this.state,
            this.modifier,
            this.label,
            this.hint,
            this.style,
            this.minLines,
            this.borderWidth,
            this.colors,
            this.interactionSource,
            this.leadingIcon,
            this.trailingIcon,
            this.checked,
            this.color,
            composer, changedFlags, changedFlags1, defaultFlags
        )
    }
}
