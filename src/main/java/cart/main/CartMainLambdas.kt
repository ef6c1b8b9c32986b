/*
 * Keeps composable content blocks as reusable vals, so list builders can pass the same lambda
 * instance as item content. Each block reads the theme's colors and typography from composition
 * locals and throws if the theme has not provided them. The blocks hold no state; they only lay
 * out fixed text, a notice or spacing.
 */
package cart.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.cart.CartNotice
import app.theme.LocalCustomColors
import app.theme.LocalTypography

object CartMainLambdas {
    /**
     * Shows the `R.string.logo` text in the primary text color with the medium heading style.
     */
    val toolbarContent: @Composable RowScope.() -> Unit = {
        val title = stringResource(R.string.logo)
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = title,
            color = colors.text.primary,
            style = typography.headings.medium,
        )
    }

    /**
     * `CartItemsContent` uses this block as the notice shown when any product is unavailable. Its
     * background is the primary accent at 7% alpha, with 16dp horizontal and 8dp vertical inner
     * padding.
     */
    val emptyStateContent: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.padding(horizontal = 16.dp)
        val text = stringResource(R.string.cart_main_title)
        val background = (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
            .accent.primary.copy(alpha = 0.07f)
        val alignment = Alignment.Top
        val accentColors = (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).accent
        val textColors = (LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        CartNotice(
            modifier,
            background,
            accentColors.primary,
            text,
            textColors.primary,
            typography.body.small,
            alignment,
            PaddingValues(16.dp, 8.dp, 16.dp, 8.dp)
        )
    }

    /**
     * This fills the gap left when the gifts section is skipped.
     */
    val emptyPromoSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    /**
     * This adds trailing space after the total-amount item at the end of the footer.
     */
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(22.dp))
    }
}
