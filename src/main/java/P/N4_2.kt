/*
 * Forwards lowered calls of material3's ProvideTextStyle and its two Text overloads to the real
 * composables. Each method wraps the call in a @Composable lambda and runs it on the passed
 * composer through runComposable. The defaults bitmask decides, parameter by parameter, whether an
 * argument or the library default is used. Packed Long text units go through textUnit, overflow
 * codes through overflow, and colours through loweredColor, which other wrappers in the package
 * also use. The changed values are accepted but never read.
 */
package P

import bridge.runComposable
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * material3 TextKt, called from lowered code with an explicit composer. The defaults mask counts
 * the parameters of the real Text (bit n: parameter n was not passed); the parameters that the
 * release build always left at their defaults are not passed at all.
 */
object N4_2 {
    /** ProvideTextStyle(value, content) */
    @JvmStatic
    fun a(value: TextStyle, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        // The unchecked cast works because, at runtime, a @Composable () -> Unit is the same
        // two-argument function of composer and changed bits that the parameter type already
        // names.
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable () -> Unit
        // The provider is only built here; it runs inside runComposable below, with the caller's
        // composer.
        val provider: @Composable () -> Unit = { ProvideTextStyle(value, body) }
        composer.runComposable(provider)
    }

    /** Text(text: String, ...) */
    @JvmStatic
    fun b(
        text: String,
        modifier: Modifier?,
        color: Any,
        fontSize: Long,
        fontWeight: FontWeight?,
        letterSpacing: Long,
        textDecoration: TextDecoration?,
        textAlign: TextAlign?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?,
        composer: Composer?,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        // A clear bit means the argument was passed, because Kotlin's infix and binds tighter than
        // ==. For example, defaults with bits 2 and 15 set gives Color.Unspecified and a null
        // onTextLayout, and every other masked parameter comes from the arguments. Bits for
        // parameters not taken here are never tested.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // A modifier marked as passed but null still falls back to Modifier. style has no mask
        // bit: a null style means LocalTextStyle.current, read when the lambda runs inside the
        // composition.
        val content: @Composable () -> Unit = {
            Text(
                text = text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) loweredColor(color) else Color.Unspecified,
                fontSize = if (given(3)) textUnit(fontSize) else TextUnit.Unspecified,
                fontWeight = if (given(5)) fontWeight else null,
                letterSpacing = if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (given(8)) textDecoration else null,
                textAlign = if (given(9)) textAlign else null,
                lineHeight = if (given(10)) textUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(11)) overflow(overflow) else TextOverflow.Clip,
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                onTextLayout = if (given(15)) onTextLayout else null,
                style = style ?: LocalTextStyle.current
            )
        }
        // A null composer throws here, before the text is composed.
        composer!!.runComposable(content)
    }

    /** Text(text: AnnotatedString, ...) */
    @JvmStatic
    fun c(
        text: AnnotatedString,
        modifier: Modifier?,
        color: Any,
        fontSize: Long,
        letterSpacing: Long,
        textAlign: TextAlign?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        inlineContent: Map<String, InlineTextContent>?,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // The bit numbers match b up to 14. Here inlineContent takes bit 15, so onTextLayout moves
        // to bit 16.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // Unlike b, style is passed through unchanged. inlineContent and onTextLayout fall back to
        // an empty map and a no-op even when their bit says they were passed but the value is
        // null.
        val content: @Composable () -> Unit = {
            Text(
                text = text,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) loweredColor(color) else Color.Unspecified,
                fontSize = if (given(3)) textUnit(fontSize) else TextUnit.Unspecified,
                letterSpacing = if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
                textAlign = if (given(9)) textAlign else null,
                lineHeight = if (given(10)) textUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(11)) overflow(overflow) else TextOverflow.Clip,
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                inlineContent = if (given(15) && inlineContent != null) inlineContent else emptyMap(),
                onTextLayout = if (given(16) && onTextLayout != null) onTextLayout else { _ -> },
                style = style
            )
        }
        // The Text call above happens only here, on the caller's composer.
        composer.runComposable(content)
    }

    /** A TextUnit from its packed value: the unit type in the high 32 bits, the float below. */
    private fun textUnit(packed: Long): TextUnit {
        // The low 32 bits are reinterpreted as the raw bits of a Float, not converted as an
        // integer.
        val value = Float.fromBits(packed.toInt())
        // Only bits 32 to 39 choose the unit. Any other code, including 0, gives Unspecified and
        // the float is dropped.
        return when (packed and (0xFFL shl 32)) {
            // For example, packed = (1L shl 32) or 14f.toRawBits() gives 14.sp.
            1L shl 32 -> value.sp
            2L shl 32 -> value.em
            else -> TextUnit.Unspecified
        }
    }

    /** TextOverflow from its value: Clip 1, Ellipsis 2, Visible 3. */
    private fun overflow(value: Int): TextOverflow = when (value) {
        // Code 1, and any unknown code, falls through to Clip.
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }
}

/** A Color as lowered code passes it: the Color itself or its packed value. */
internal fun loweredColor(value: Any): Color = when (value) {
    is Color -> value
    is Long -> Color(value.toULong())
    else -> throw IllegalArgumentException("not a color: $value")
}
