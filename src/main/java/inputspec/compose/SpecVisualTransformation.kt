/*
 * Bridges kmm-form-validation formatting and keyboard options to Compose text fields.
 * SpecVisualTransformation draws the formatter's output and translates cursor positions through
 * the range the formatter returns. toKeyboardOptions matches each option by its enum name, and any
 * name it does not list falls back to None, Text or Default.
 */
package inputspec.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import ru.mobileup.kmm_form_validation.options.TextFormatter
import androidx.compose.foundation.text.KeyboardOptions as ComposeKeyboardOptions
import ru.mobileup.kmm_form_validation.options.KeyboardOptions

/** Shows a control's text through its formatter, mapping cursor offsets both ways. */
class SpecVisualTransformation(private val spec: TextFormatter) : VisualTransformation {
    /**
     * Compose applies this only to what is drawn, so the field's value stays the raw text and the
     * formatter runs again on every change.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        // The result holds the display text together with a range that relates its offsets to the
        // offsets of the raw text.
        val formatted = spec.format(text.text)
        // The display text is rebuilt as a plain AnnotatedString, so any styling on the incoming
        // text is not carried over.
        return TransformedText(AnnotatedString(formatted.text), object : OffsetMapping {
            // Compose rejects mapped offsets outside the text lengths, so the range must map every
            // raw offset from 0 to the raw length into the formatted text.
            override fun originalToTransformed(offset: Int): Int = formatted.range.toFormattedOffset(offset)
            // The reverse lookup goes through the same range, so a cursor placed on a character
            // the formatter added lands on a raw position.
            override fun transformedToOriginal(offset: Int): Int = formatted.range.toDigitOffset(offset)
        })
    }
}

/** The control's keyboard options as Compose keyboard options. */
fun KeyboardOptions.toKeyboardOptions(): ComposeKeyboardOptions = ComposeKeyboardOptions(
    capitalization = when (capitalization.name) {
        "Characters" -> KeyboardCapitalization.Characters
        "Words" -> KeyboardCapitalization.Words
        "Sentences" -> KeyboardCapitalization.Sentences
        else -> KeyboardCapitalization.None
    },
    autoCorrectEnabled = autoCorrect,
    keyboardType = when (keyboardType.name) {
        "Number" -> KeyboardType.Number
        "Phone" -> KeyboardType.Phone
        "Email" -> KeyboardType.Email
        "Password" -> KeyboardType.Password
        "NumberPassword" -> KeyboardType.NumberPassword
        "Uri" -> KeyboardType.Uri
        "Decimal" -> KeyboardType.Decimal
        else -> KeyboardType.Text
    },
    imeAction = when (imeAction.name) {
        "None" -> ImeAction.None
        "Go" -> ImeAction.Go
        "Search" -> ImeAction.Search
        "Send" -> ImeAction.Send
        "Next" -> ImeAction.Next
        "Done" -> ImeAction.Done
        else -> ImeAction.Default
    }
)
