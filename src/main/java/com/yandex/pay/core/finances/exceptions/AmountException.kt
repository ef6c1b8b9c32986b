/*
 * Sealed amount-validation errors; FinancialAmount throws NegativeAmount for values below zero.
 */
package com.yandex.pay.core.finances.exceptions

sealed class AmountException : Exception("All financial amounts should be bigger than zero") {
    override val message: String
        get() = super.message!!

    class NegativeAmount : AmountException()
}
