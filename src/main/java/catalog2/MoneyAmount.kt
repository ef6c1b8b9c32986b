/*
 * Holds a money value as whole units plus hundredths, both carrying the amount's sign, and builds
 * it from a float or a cent count. It orders amounts and formats them for display, grouping
 * thousands with spaces.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.abs
import kotlin.math.roundToLong

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.MoneyAmount")
data class MoneyAmount(
    val integer: Int,
    val decimal: Int,
) : Comparable<MoneyAmount> {

    /**
     * The amount is rounded to the nearest cent and both parts keep its sign, so 2.5f gives (2, 50).
     */
    constructor(amount: Float) : this(
        ((amount.toDouble() * 100).roundToLong() / 100).toInt(),
        ((amount.toDouble() * 100).roundToLong() % 100).toInt()
    )

    /**
     * Kotlin's / and % truncate toward zero, so -250 cents gives (-2, -50).
     */
    constructor(amountInCents: Int) : this(amountInCents / 100, amountInCents % 100)

    fun integerPart(): String {
        // Groups the digits of the absolute value so the minus sign is never counted as a digit.
        val integerString = abs(integer).toString()

        val sign = if (integer < 0) "-" else ""

        // Groups the digits in threes from the right, separated by spaces
        val temp = integerString
            .reversed()
            .chunked(3)
            .joinToString(" ")
            .reversed()

        // Gives 1234567 as "1 234 567" and -1234 as "-1 234".
        return sign + temp
    }

    override fun compareTo(other: MoneyAmount): Int {
        val integerComparison = integer.compareTo(other.integer)
        // Comparing integer first and then decimal works because both parts share one sign.
        return if (integerComparison == 0) decimal.compareTo(other.decimal) else integerComparison
    }

    /**
     * When integer is 0, integerPart has no minus sign, so it is added here: (0, -5) prints
     * "-0.05".
     */
    override fun toString(): String = if (decimal == 0) integerPart() else
        "${if (integer == 0 && decimal < 0) "-" else ""}${integerPart()}.${abs(decimal).toString().padStart(2, '0')}"

    companion object {
        val ZERO = MoneyAmount(0, 0)
    }
}
