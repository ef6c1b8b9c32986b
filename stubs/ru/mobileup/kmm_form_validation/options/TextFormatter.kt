// Stand-in for kmm-form-validation's visual transformation (ru.mobileup:kmm-form-validation, not
// served by Maven Central): how a control's text is shown, and how cursor offsets map between the
// text and what is shown.
package ru.mobileup.kmm_form_validation.options

/** Maps cursor offsets between the entered text (digits) and the shown text. */
interface OffsetMapper {
    fun toDigitOffset(offset: Int): Int
    fun toFormattedOffset(offset: Int): Int

    companion object {
        val Identity: OffsetMapper = object : OffsetMapper {
            override fun toDigitOffset(offset: Int): Int = offset
            override fun toFormattedOffset(offset: Int): Int = offset
        }
    }
}

/** The shown text and its offset mapping. */
class FormattedText(val text: String, val range: OffsetMapper)

/** Formats a control's text for display. */
fun interface TextFormatter {
    fun format(text: String): FormattedText

    companion object {
        /** Shows the text as it is. */
        val None = TextFormatter { FormattedText(it, OffsetMapper.Identity) }
    }
}
