/*
 * Gives the default locale's grouping separator, with the decimal point fixed as a dot.
 */
package app.format

import android.icu.text.DecimalFormatSymbols

class DecimalSeparators {
    val groupingSeparator: Char = DecimalFormatSymbols.getInstance().groupingSeparator
    val decimalSeparator: Char = '.'
}
