package app.internal

import core.TextLayoutInput
import core.TextLayoutSnapshot
import textinput.TextRangeResult

class TextRangeMapper(val style: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (style) {
        // The IDENTITY style only converts the number to Long.
        0 -> (p1 as Number).toLong()
        else -> {
            val snapshot: TextLayoutSnapshot = p1 as TextLayoutInput
            val character = snapshot.content.text
            val selection = snapshot.selection
            // the lower 32 bits of the packed selection are used as the start offset
            val word = CharacterScanner.indexFrom((selection and 0xffffffffL).toInt(), character)
            // -1 means nothing was found, so no range is returned. Otherwise the length runs from
            // the selection start, e.g. start 3 and word 7 give TextRangeResult(0, 4).
            if (word != -1) {
                TextRangeResult(0, word - (snapshot.selection and 0xffffffffL).toInt())
            } else {
                null
            }
        }
    }

    companion object {
        val IDENTITY = TextRangeMapper(0)
        val TEXT_RANGE = TextRangeMapper(1)
    }
}
