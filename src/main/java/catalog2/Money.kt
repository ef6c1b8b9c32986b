/*
 * Represents a sum as whole and fractional parts and does arithmetic by turning each operand into
 * one count of hundredths, combining them, then splitting the result back.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Денежная сумма (в рублях)
 */
@Serializable
@SerialName("com.example.mobileapp.core.common_domain.Money")
public data class Money(
    val amount: MoneyAmount,
    val currency: Currency = Currency.RUB,
) : Comparable<Money> {
    //region Методы

    override fun compareTo(other: Money): Int {
        // Orders by the whole part first and falls back to the fractional part only on a tie.
        val res = (amount.integer).compareTo(other.amount.integer)
        if (res == 0) {
            return amount.decimal.compareTo(other.amount.decimal)
        } else {
            return res
        }
    }

    public fun subtract(money: Money): Money {
        // Treats the fractional part as hundredths, so 12 and 34 give 1234.
        val total1 = amount.integer * 100 + amount.decimal
        val total2 = money.amount.integer * 100 + money.amount.decimal
        val total = total1 - total2
        // Splitting back turns 1234 into 12 and 34; a negative total such as -150 gives -1 and
        // -50, because the Kotlin remainder keeps the dividend's sign.
        val right = total % 100
        val left = total / 100
        return Money(MoneyAmount(left, right))
    }

    public fun add(money: Money): Money {
        val total1 = amount.integer * 100 + amount.decimal
        val total2 = money.amount.integer * 100 + money.amount.decimal
        val total = total1 + total2
        val right = total % 100
        val left = total / 100
        return Money(MoneyAmount(left, right))
    }

    public fun multiply(i: Int): Money {
        val total = (amount.integer * 100 + amount.decimal) * i
        val right = total % 100
        val left = total / 100
        return Money(MoneyAmount(left, right))
    }

    override fun toString(): String {
        return "$amount \u20BD"
    }

    //endregion
    public companion object {
        public val ZERO: Money = Money(MoneyAmount.ZERO)
    }
}
