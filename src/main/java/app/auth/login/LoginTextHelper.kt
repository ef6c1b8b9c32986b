/*
 * Gathers unrelated single-method callbacks in one class: digit filtering for form input, reading
 * the target SDK from a Context, rebuilding a Cue from a Bundle and a listener event, plus two
 * static helpers. Only invoke reads kind.
 */
package app.auth.login

import android.content.Context
import androidx.media3.common.Format
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.firebase.platforminfo.LibraryVersionComponent
import android.os.Bundle
import catalog2.Price
import ru.mobileup.kmm_form_validation.control.TextTransformation
import java.util.HashMap

/** One class for several callbacks; [kind] tells which callback an instance serves. */
class LoginTextHelper(val kind: Int) : TextTransformation, LibraryVersionComponent.VersionExtractor<Context>,
    ListenerSet.Event<Any>, com.google.common.base.Function<Any?, Any?> {

    /**
     * Both secondary constructors ignore their arguments and only fix kind, to 5 here and 4 below.
     */
    constructor(event: AnalyticsListener.EventTime, format: Format) : this(5)

    constructor(event: AnalyticsListener.EventTime, flag: Boolean) : this(4)

    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo
        if (applicationInfo != null) {
            return applicationInfo.targetSdkVersion.toString()
        }
        // An absent applicationInfo yields an empty string rather than null.
        return ""
    }

    override fun apply(o: Any?): Any? = Cue.fromBundle(o as Bundle)

    /**
     * Keeps characters in their order, e.g. "+7 (912)" becomes "7912"; isDigit also accepts
     * non-ASCII digits.
     */
    override fun filterDigits(text: String): String {
        val sb = StringBuilder()
        for (ch in text) {
            if (ch.isDigit()) {
                sb.append(ch)
            }
        }
        return sb.toString()
    }

    override fun invoke(o: Any) {
        val listener = o as AnalyticsListener
        // Neither event does anything with the listener beyond requiring it.
        when (kind) {
            4 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    companion object {
        @JvmStatic
        fun hashCode(price: Price, offset: Int, multiplier: Int): Int {
            // Plain Int arithmetic that wraps on overflow, e.g. hash 10, offset 3, multiplier 2
            // gives 26.
            return (price.hashCode() + offset) * multiplier
        }

        @JvmStatic
        fun putPair(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
            // If both keys are equal, the second value replaces the first.
            map[firstKey] = firstValue
            map[secondKey] = secondValue
        }
    }
}
