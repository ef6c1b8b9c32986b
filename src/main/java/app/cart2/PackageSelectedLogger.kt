/*
 * Formats a selection flag as log text; for example, true gives "packageIsSelected true".
 */
package app.cart2

object PackageSelectedLogger : (Boolean) -> String {
    override fun invoke(isSelected: Boolean): String = "packageIsSelected $isSelected"
}
