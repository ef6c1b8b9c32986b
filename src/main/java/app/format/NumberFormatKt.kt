/*
 * Prints an Int with space-separated thousands, so 1234567 becomes 1 234 567; if formatting
 * throws, the result is empty text.
 */
package app.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

fun formatNumber(value: Int): String = try {
    val symbols = DecimalFormatSymbols().apply {
        decimalSeparator = '.'
        groupingSeparator = ' '
    }
    DecimalFormat("#,##0.##", symbols).format(value)
} catch (t: Throwable) {
    ""
}
