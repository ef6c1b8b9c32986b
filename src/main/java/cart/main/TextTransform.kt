/*
 * Text transformation that either upper-cases text or keeps only its digits depending on kind. It
 * also serves as a Media3 listener event that delivers nothing, and its companion holds small
 * standalone string and hash helpers.
 */
package cart.main

import androidx.media3.exoplayer.analytics.AnalyticsListener
import java.util.Locale
import ru.mobileup.kmm_form_validation.control.TextTransformation

class TextTransform(val kind: Int) : TextTransformation, androidx.media3.common.util.ListenerSet.Event<AnalyticsListener> {

    /**
     * Both secondary constructors discard their arguments and give kind 4 or 3, so format keeps
     * only digits.
     */
    constructor(eventTime: AnalyticsListener.EventTime, value: Int) : this(4)

    constructor(eventTime: AnalyticsListener.EventTime, value: Int, otherValue: Int, flag: Boolean) : this(3)

    // Both listener kinds have nothing to deliver.
    override fun invoke(listener: AnalyticsListener) {}

    /** Kind 0 upper-cases the text; any other kind keeps only its digits. */
    override fun filterDigits(text: String): String = format(text)

    fun format(text: String): String {
        return when (kind) {
            0 -> text.uppercase(Locale.ROOT)
            else -> text.filter { it.isDigit() }
        }
    }

    companion object {
        @JvmStatic
        fun scaledHash(value: Int, offset: Int, factor: Int): Int {
            // An Int's hashCode is the value itself, so (5, 2, 3) gives 21, and overflow wraps.
            return (value.hashCode() + offset) * factor
        }

        @JvmStatic
        fun concatWith(last: Char, first: String, second: String): String {
            // The last character goes after both strings: ('!', "a", "b") gives "ab!".
            return StringBuilder(first).append(second).append(last).toString()
        }

        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, list: List<*>, suffix: String): String {
            // The caller's builder is changed in place, and a list [1, 2] is appended as "[1, 2]".
            builder.append(list)
            builder.append(suffix)
            return builder.toString()
        }
    }
}
