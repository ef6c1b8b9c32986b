/*
 * Turns color scheme and size enums into the lowercase names that PayButtonStoreHostImpl sends as
 * event parameters, and maps each size to an optional style resource id.
 */
package cashback

import buttonmodel.ColorScheme
import buttonsize.ButtonSize

object ButtonStyleMapper {
    fun getThemeName(
        colorScheme: ColorScheme,
        isSystemTheme: Boolean,
    ): String =
        when (colorScheme) {
            ColorScheme.LIGHT -> "light"
            ColorScheme.DARK -> "dark"
            // SYSTEM is resolved by the flag: true gives "dark" and false gives "light".
            ColorScheme.SYSTEM -> if (isSystemTheme) "dark" else "light"
        }

    fun getSizeName(size: ButtonSize): String =
        when (size) {
            ButtonSize.MIN -> "min"
            ButtonSize.MEDIUM -> "medium"
            ButtonSize.MAX -> "max"
        }

    fun getSizeStyleRes(size: ButtonSize): Int? =
        when (size) {
            // MIN has no style resource, so callers get null for it.
            ButtonSize.MIN -> null
            ButtonSize.MEDIUM -> 2131953053
            ButtonSize.MAX -> 2131953052
        }
}
