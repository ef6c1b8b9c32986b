/*
 * Formats a typed rouble amount. Digits before the decimal dot are grouped in threes, the part
 * after the dot is kept as typed, and a rouble sign is appended.
 */
package app.format

import textfield.TextRange
import ru.mobileup.kmm_form_validation.options.FormattedText
import ru.mobileup.kmm_form_validation.options.TextFormatter

class RubleInputFormatter : TextFormatter {
    val separators = DecimalSeparators()

    override fun format(text: String): FormattedText {
        val separator = separators.decimalSeparator
        // Only the first two pieces are used, so any text after a second dot is dropped.
        val parts = text.split(separator)

        // Groups the digits in threes from the right
        val integerPart = parts[0]
            .trim()
            .reversed()
            .chunked(3)
            .joinToString(separators.groupingSeparator.toString())
            .reversed()
            .trim()

        var value: String? = integerPart
        val promoPart = parts.getOrNull(1)
        if (promoPart != null) {
            value = value + separator + promoPart
        }
        if (value.isNullOrBlank()) {
            value = null
        }
        // Blank input becomes 0, so the field shows 0 ₽. With a space separator, 1234567.5 becomes
        // 1 234 567.5 ₽.
        value = value ?: "0"

        val withCurrency =
            if (value.isEmpty()) "" else "${value} \u20bd"

        return FormattedText(
            text = withCurrency,
            range = TextRange(length = text.length, start = value.length),
        )
    }
}
