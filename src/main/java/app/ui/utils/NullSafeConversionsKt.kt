/*
 * Defaults for nullable values and conversions from whole amounts to Money.
 */
package app.ui.utils

import java.io.IOException
import catalog2.Money
import catalog2.MoneyAmount

val Boolean?.orFalse: Boolean
    inline get() = this ?: false

val Boolean?.orTrue: Boolean
    inline get() = this ?: true

val Int?.orZero: Int
    inline get() = this ?: 0

@Throws(IOException::class)
fun String.parseCentsFromDigits(): Int {
    // Keeps digits only, so "12,50" gives 1250, then 125000; no digits throws
    // NumberFormatException.
    val digits = this.filter { it.isDigit() }
    return digits.toInt() * 100
}

/**
 * Passes the value through without scaling, unlike the two parsers.
 */
fun Int.wrapNumber(): Money = Money(MoneyAmount(this))

/**
 * Null for non-integer text such as "1.5"; "7" gives 700.
 */
fun String.parseWrapper(): Money? = this.toIntOrNull()?.let { Money(MoneyAmount(it * 100)) }
