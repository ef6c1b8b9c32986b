/*
 * Holds a BigDecimal amount that is checked to be non-negative in init, and checked again when
 * restored from a Parcel. Equality compares numeric value and ignores scale. hashCode matches
 * this: 1.50 and 1.5 both strip to 1.5, and zero at any scale hashes to 0. The amount is parcelled
 * as its decimal string and parsed back from it.
 */
package com.yandex.pay.core.finances

import android.os.Parcel
import android.os.Parcelable
import com.yandex.pay.core.finances.exceptions.AmountException
import java.io.Serializable
import java.math.BigDecimal
import serialization.AmountSerializer

/**
 * Data class to store a non-negative financial amount.
 * */
@kotlinx.serialization.Serializable(with = AmountSerializer::class)
data class FinancialAmount(
    /**
     * Value of the amount; must not be negative.
     * */
    internal var amount: BigDecimal = BigDecimal.ZERO,
) : Parcelable, Serializable {
    @Throws(AmountException::class)
    private fun validateAmount() {
        if (amount < BigDecimal.ZERO) {
            throw AmountException.NegativeAmount()
        }
    }

    init {
        validateAmount()
    }

    override fun describeContents(): Int = 0

    /**
     * compareTo is used instead of BigDecimal.equals, so 2.0 and 2.00 count as equal.
     */
    override fun equals(other: Any?): Boolean = if (other != null && other is FinancialAmount) {
        this.amount.compareTo(other.amount) == 0
    } else {
        false
    }

    // Amounts equal by value must hash alike regardless of scale
    override fun hashCode(): Int =
        if (amount.signum() == 0) 0 else amount.stripTrailingZeros().hashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(Companion) {
            dest.writeString(amount.toString())
        }
    }

    override fun toString(): String = amount.toString()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FinancialAmount> = object : Parcelable.Creator<FinancialAmount> {
            override fun createFromParcel(parcel: Parcel): FinancialAmount {
                return with(Companion) {
                    // A null string skips the let block, and the elvis branch then yields a zero
                    // amount.
                    parcel.readString()?.let { amount ->
                        FinancialAmount().apply {
                            // The constructor has only validated the default zero, so
                            // validateAmount runs again after the parsed value is assigned; a
                            // parcelled "-1" throws NegativeAmount here.
                            this.amount = BigDecimal(amount)
                            validateAmount()
                        }
                    } ?: FinancialAmount(BigDecimal.ZERO)
                }
            }

            override fun newArray(size: Int): Array<FinancialAmount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
