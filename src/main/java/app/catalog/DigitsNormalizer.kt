package app.catalog

import ru.mobileup.kmm_form_validation.control.TextTransformation

class DigitsNormalizer : TextTransformation {

    override fun filterDigits(text: String): String {
        // Non-digits go first: "a0-12" gives "012", then "12" below.
        val digits = text.filter { it.isDigit() }
        // leading zeros are dropped; nothing left means an empty result
        return digits.trimStart('0').takeIf { it.isNotEmpty() } ?: ""
    }
}
