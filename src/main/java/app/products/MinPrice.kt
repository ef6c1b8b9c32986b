/*
 * Shows a product's minimal price as one text line, optionally prefixed by a literal word.
 */
package app.products

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import catalog2.Money

/**
 * Minimal price
 */
@Composable
fun MinPrice(
    minPrice:           Money,
    showFrom:           Boolean,
    modifier:           Modifier,
) {
    // The string is rebuilt only when the price or the flag changes; if minPrice prints as X,
    // showFrom true gives the prefix, a space and X.
    val text = remember(minPrice, showFrom) {
        when (showFrom) {
            true -> "от $minPrice"
            false -> minPrice.toString()
        }
    }
    Box(modifier = modifier) {
        // Both theme locals must come from an enclosing CustomTheme; a null value throws instead
        // of falling back to defaults.
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        Text(
            text     = text,
            color    = colors.text.primary,
            style    = typography.body.medium,
        )
    }
}
