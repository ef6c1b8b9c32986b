package input

import ru.mobileup.kmm_form_validation.control.TextTransformation

/**
 * Promo codes are kept as the server knows them: upper case, without spaces.
 */
class PromoCodeFormatter : TextTransformation {
    override fun filterDigits(text: String): String = text.filterNot { it.isWhitespace() }.uppercase()
}
