/*
 * Lays out up to ten typed digits after +7, as in +7 (916) 123-45-67. A PhoneOffsetMapper, built
 * over the same digits, maps cursor positions between the raw digits and that text.
 */
package app.format

import ru.mobileup.kmm_form_validation.options.FormattedText
import ru.mobileup.kmm_form_validation.options.OffsetMapper
import ru.mobileup.kmm_form_validation.options.TextFormatter

object RussianPhoneFormatter : TextFormatter {
    class PhoneOffsetMapper(private val digits: String) : OffsetMapper {
        /**
         * Positions inside the +7 ( prefix give 0. Positions 8 and 9, inside the ") " separator,
         * both give 3. Position 18, at the end of a full number, gives 10.
         */
        override fun toDigitOffset(offset: Int): Int {
            return when {
                digits.isEmpty() -> 0
                offset < 4 -> 0
                offset < 8 -> offset - 4
                offset < 9 -> offset - 5
                offset < 13 -> offset - 6
                offset < 16 -> offset - 7
                else -> offset - 8
            }
        }

        /**
         * Adds the count of separator characters that come before each digit: digit 3 sits at 9,
         * digit 6 at 13, and the end after ten digits at 18. With no digits, the cursor rests
         * after +7 at 2.
         */
        override fun toFormattedOffset(offset: Int): Int {
            return if (digits.isEmpty()) {
                2
            } else {
                when {
                    offset < 3 -> offset + 4
                    offset < 6 -> offset + 6
                    offset < 8 -> offset + 7
                    else -> offset + 8
                }
            }
        }
    }

    override fun format(text: String): FormattedText {
        val digits = text.take(10)
        var formatted = if (digits.isNotEmpty()) "+7 (" else "+7"
        for (i in digits.indices) {
            formatted += digits[i]
            when (i) {
                2 -> formatted = formatted + ") "
                5 -> formatted = formatted + "-"
                7 -> formatted = formatted + "-"
            }
        }
        val mapper = PhoneOffsetMapper(digits)
        return FormattedText(
            text = formatted,
            range = mapper,
        )
    }
}
