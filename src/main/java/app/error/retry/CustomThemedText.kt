package app.error.retry

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.product3.ProductSection
import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * Text of a characteristic description, styled with the custom theme's typography and colors.
 *
 * Throws when the custom typography or colors are not provided.
 *
 * @property item Characteristic attribute whose description is shown.
 */
class CustomThemedText(private val item: ProductSection.Characteristic.Attributes) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A missing local fails composition with an Exception instead of falling back to defaults.
        // Typography is read first, so its error surfaces when both are missing.
        val textStyle = (LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.medium
        val colorsConfig = (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text
        Text(
            text = item.description,
            color = colorsConfig.primary,
            style = textStyle,
        )
    }

}
