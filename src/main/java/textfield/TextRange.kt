package textfield

import ru.mobileup.kmm_form_validation.options.OffsetMapper

/**
 * Cursor mapping for a formatted text that ends in a suffix: the entered text is [length] long and
 * the shown value before the suffix is [start] long, so no cursor goes past either end.
 */
class TextRange(val length: Int, val start: Int) : OffsetMapper {
    override fun toDigitOffset(offset: Int): Int = offset.coerceIn(0, length)
    override fun toFormattedOffset(offset: Int): Int = offset.coerceIn(0, start)
}
