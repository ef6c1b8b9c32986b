package app.auth.login

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import domain.Price
import forminput.TextTransformation
import java.util.HashMap
import java.util.Objects

/** One class for several callbacks; [kind] tells which callback an instance serves. */
class LoginTextHelper(val kind: Int) : TextTransformation, Y7.e_2, g2.k_2.a_2, v9.f_2.a_2 {

    /**
     * Both arguments are ignored; the instance only records kind 5.
     */
    constructor(event: l2.b_2.a_2, format: d2.y_2) : this(5)

    /**
     * Both arguments are ignored; the instance only records kind 4.
     */
    constructor(event: l2.b_2.a_2, flag: Boolean) : this(4)

    /**
     * Gives the target SDK level as decimal text, e.g. 34 becomes "34", or "" when the context has
     * no application info.
     */
    override fun a(context: Context): String {
        val applicationInfo = context.applicationInfo
        if (applicationInfo != null) {
            return applicationInfo.targetSdkVersion.toString()
        }
        return ""
    }

    /**
     * The argument must be a Bundle, or the cast throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        val bundle = o as Bundle
        val builder = f2.a_2.a_3()
        val text = bundle.getCharSequence(f2.a_2.r)
        if (text != null) {
            builder.a = text
            // Spans are read only when text is present, and each entry holds start, end, flags,
            // type and an optional data bundle.
            val spans = bundle.getParcelableArrayList<Bundle>(f2.a_2.s)
            if (spans != null) {
                val spannable: Spannable = SpannableString.valueOf(text)
                for (span in spans) {
                    val start = span.getInt(f2.c_2.a)
                    val end = span.getInt(f2.c_2.b)
                    val flags = span.getInt(f2.c_2.c)
                    // A missing type reads as -1, which falls to the else branch, so that span is
                    // skipped.
                    val type = span.getInt(f2.c_2.d, -1)
                    val data = span.getBundle(f2.c_2.e)
                    when (type) {
                        // Types 1, 2 and 4 need the data bundle: a missing bundle or required
                        // string throws NullPointerException instead of skipping.
                        1 -> spannable.setSpan(
                            f2.f_2(Objects.requireNonNull(data!!.getString(f2.f_2.c)), data.getInt(f2.f_2.d)),
                            start, end, flags
                        )
                        2 -> spannable.setSpan(
                            f2.g_2(data!!.getInt(f2.g_2.d), data.getInt(f2.g_2.e), data.getInt(f2.g_2.f)),
                            start, end, flags
                        )
                        3 -> spannable.setSpan(f2.d_2(), start, end, flags)
                        4 -> spannable.setSpan(
                            f2.h_2(Objects.requireNonNull(data!!.getString(f2.h_2.b))),
                            start, end, flags
                        )
                        else -> {}
                    }
                }
                // Styled text replaces the plain text only when a span list was present.
                builder.a = spannable
            }
        }
        val alignment = bundle.getSerializable(f2.a_2.t) as Layout.Alignment?
        if (alignment != null) {
            builder.c = alignment
        }
        val secondAlignment = bundle.getSerializable(f2.a_2.u) as Layout.Alignment?
        if (secondAlignment != null) {
            builder.d = secondAlignment
        }
        // A parcelled bitmap wins over encoded bytes; bytes that cannot be decoded leave b null.
        val bitmap = bundle.getParcelable<Bitmap>(f2.a_2.v)
        if (bitmap != null) {
            builder.b = bitmap
        } else {
            val bitmapBytes = bundle.getByteArray(f2.a_2.w)
            if (bitmapBytes != null) {
                builder.b = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
            }
        }
        val firstFloatKey = f2.a_2.x
        // Both keys of a pair must be present, or neither value is set.
        if (bundle.containsKey(firstFloatKey)) {
            val firstIntKey = f2.a_2.y
            if (bundle.containsKey(firstIntKey)) {
                val floatValue = bundle.getFloat(firstFloatKey)
                val intValue = bundle.getInt(firstIntKey)
                builder.e = floatValue
                builder.f = intValue
            }
        }
        val gKey = f2.a_2.z
        if (bundle.containsKey(gKey)) {
            builder.g = bundle.getInt(gKey)
        }
        val hKey = f2.a_2.A
        if (bundle.containsKey(hKey)) {
            builder.h = bundle.getFloat(hKey)
        }
        val iKey = f2.a_2.B
        if (bundle.containsKey(iKey)) {
            builder.i = bundle.getInt(iKey)
        }
        // This pair's float key is D and its int key is C.
        val secondFloatKey = f2.a_2.D
        if (bundle.containsKey(secondFloatKey)) {
            val secondIntKey = f2.a_2.C
            if (bundle.containsKey(secondIntKey)) {
                val floatValue = bundle.getFloat(secondFloatKey)
                val intValue = bundle.getInt(secondIntKey)
                builder.k = floatValue
                builder.j = intValue
            }
        }
        val lKey = f2.a_2.E
        if (bundle.containsKey(lKey)) {
            builder.l = bundle.getFloat(lKey)
        }
        val mKey = f2.a_2.F
        if (bundle.containsKey(mKey)) {
            builder.m = bundle.getFloat(mKey)
        }
        val oKey = f2.a_2.G
        if (bundle.containsKey(oKey)) {
            builder.o = bundle.getInt(oKey)
            builder.n = true
        }
        // Runs after the G block, so a missing or false H flag clears n even when G just set it.
        if (!bundle.getBoolean(f2.a_2.H, false)) {
            builder.n = false
        }
        val pKey = f2.a_2.I
        if (bundle.containsKey(pKey)) {
            builder.p = bundle.getInt(pKey)
        }
        val qKey = f2.a_2.J
        if (bundle.containsKey(qKey)) {
            builder.q = bundle.getFloat(qKey)
        }
        return builder.a()
    }

    /**
     * Keeps every character Kotlin counts as a digit, e.g. "+7 (912) 345" becomes "7912345"; empty
     * input gives "".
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

    override fun invoke(o: Any?) {
        val listener = o as l2.b_2
        // Neither event does anything with the listener beyond requiring it.
        when (kind) {
            4 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    companion object {
        @JvmStatic
        fun hashCode(price: Price, offset: Int, multiplier: Int): Int {
            // Example: hash 10, offset 3, multiplier 31 gives 403; large values wrap around Int.
            return (price.hashCode() + offset) * multiplier
        }

        @JvmStatic
        fun putPair(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
            // With equal keys the second put overwrites, leaving only secondValue.
            map[firstKey] = firstValue
            map[secondKey] = secondValue
        }
    }
}
