/*
 * Wraps a single string value in a data class, giving value-based equality and copying.
 */
package app.cashback

data class ButtonCashback(val value: String)
