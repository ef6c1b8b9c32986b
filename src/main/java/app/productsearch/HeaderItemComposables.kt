/*
 * Supplies the list header as a lazy-item lambda that shows a centred, full-width section title
 * from a string resource, with 20 dp of space below it.
 */
package app.productsearch

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalCustomColors
import app.theme.LocalTypography

object HeaderItemComposables {
    /**
     * Typed as a LazyItemScope extension lambda, it can be passed straight in as a lazy list
     * item's content; it reads typography and colours from composition locals and throws if either
     * is absent.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        val text = stringResource(R.string.list_header_title)
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
            style = typography.title.section,
            color = colors.text.primary,
            textAlign = TextAlign.Center
        )
    }
}
