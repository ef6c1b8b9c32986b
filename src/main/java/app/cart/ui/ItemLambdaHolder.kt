/*
 * Holds a reusable lazy-list item lambda that draws a plus sign in the theme's regular body style.
 */
package app.cart.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalTypography

internal object ItemLambdaHolder {
    /**
     * Throws when LocalTypography supplies null, so this item must be composed under a theme that
     * provides typography.
     */
    val plusItemLambda: @Composable LazyItemScope.() -> Unit = {
        val typography =
            LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        Text("+", modifier = Modifier.padding(top = 18.dp), style = typography.body.regular)
    }
}
