/*
 * Turns an amount back into total cents, so (-2, -50) gives -250.
 */
package catalog2

fun MoneyAmount.toCents() = integer * 100 + decimal
