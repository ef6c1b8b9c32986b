/*
 * Renders the empty-result placeholder: a centred 80 dp badge holding an icon, a 16 dp gap, then a
 * localized message styled with typography and colours read from composition locals.
 */
package app.productsearch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
fun EmptyState(modifier: Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Size comes before paint and padding, so the background drawable covers the full 80 dp
        // square while the 24 dp padding shrinks the content area to 80 − 2×24 = 32 dp.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(80.dp)
                .paint(painterResource(R.drawable.bg_empty_state))
                .padding(24.dp)
        ) {
            // fillMaxSize makes the icon fill that 32 dp inner area; the null content description
            // gives it no accessibility label.
            Icon(
                painter = painterResource(R.drawable.ic_empty_state),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
        Spacer(Modifier.height(16.dp))
        val text = stringResource(R.string.empty_state)
        // Both locals are nullable, so composing this outside a provider that sets them throws
        // instead of rendering.
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            text = text,
            modifier = Modifier,
            style = typography.title.message,
            color = colors.text.primary
        )
    }
}
