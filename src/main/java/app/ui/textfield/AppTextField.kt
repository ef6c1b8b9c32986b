/*
 * Turns a lowered call, with its composer and defaults mask, into one plain call of
 * AppTextFieldWithState inside runComposable. A null modifier or style falls back to Modifier or
 * Filled, minLines, maxLines and centerHint follow their mask bits, and bit 11 chooses which of
 * two calls runs.
 */
package app.ui.textfield

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import bridge.runComposable
import ru.mobileup.kmm_form_validation.control.InputControl
import ru.mobileup.kmm_form_validation.options.TextFormatter

/**
 * AppTextFieldWithState for lowered callers. A set bit of defaults leaves that parameter at its
 * default (bit 2 label, 3 hint, 4 style, 5 minLines, 6 maxLines, 7 visualTransformation,
 * 8 keyboardActions, 9 trailingIcon, 10 leadingIcon, 11 textColor, 12 centerHint).
 */
fun AppTextField(
    inputControl: InputControl,
    modifier: Modifier?,
    label: String?,
    hint: String?,
    style: TextFieldStyle?,
    minLines: Int,
    maxLines: Int,
    visualTransformation: TextFormatter?,
    keyboardActions: KeyboardActions?,
    trailingIcon: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    textColor: Long,
    centerHint: Boolean,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) = composer.runComposable {
    // True when the bit is clear, meaning the caller passed the value. For defaults 0x860 (bits 5,
    // 6 and 11), minLines becomes 1, maxLines becomes Int.MAX_VALUE and textColor is left out.
    fun given(bit: Int) = defaults and (1 shl bit) == 0
    if (given(11)) {
        // textColor arrives as the colour's packed 64-bit value and is rebuilt with Color(ULong).
        AppTextFieldWithState(
            inputControl, modifier ?: Modifier, label, hint, style ?: TextFieldStyle.Filled,
            if (given(5)) minLines else 1, if (given(6)) maxLines else Int.MAX_VALUE, visualTransformation,
            keyboardActions, trailingIcon, leadingIcon, Color(textColor.toULong()), given(12) && centerHint,
        )
    } else {
        // This call passes no textColor, so AppTextFieldWithState's own default applies. A set bit
        // 12 still forces centerHint to false.
        AppTextFieldWithState(
            inputControl, modifier ?: Modifier, label, hint, style ?: TextFieldStyle.Filled,
            if (given(5)) minLines else 1, if (given(6)) maxLines else Int.MAX_VALUE, visualTransformation,
            keyboardActions, trailingIcon, leadingIcon, centerHint = given(12) && centerHint,
        )
    }
}
