/*
 * Wraps a bonus count as an inline serializable value whose text form groups the digits in threes.
 */
package catalog2

import kotlin.jvm.JvmInline
import kotlin.math.absoluteValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.BonusAmount")
@JvmInline
public value class BonusAmount(
    public val value: Int,
) {
    public override fun toString(): String = formatAmount(value)

    public companion object {
        // Groups the digits in threes separated by spaces, e.g. -1234567 -> "-1 234 567".
        public fun formatAmount(amount: Int): String {
            // The sign is split off because grouping works only on the digits of the absolute
            // value.
            val sign = if (amount < 0) "-" else ""
            // Reversing first makes chunks start from the units digit, so only the leftmost group
            // can be short: 1234 -> "4321" -> "432","1" -> "1 234".
            val formatted = amount.absoluteValue.toString().reversed().chunked(3).joinToString(" ").reversed()

            return sign + formatted
        }
    }
}
