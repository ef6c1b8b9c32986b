package app.banner2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalTypography

/**
 * Composable function to display an error message with an optional icon above it and a retry button below it.
 * @param errorMessage The message to show.
 * @param errorCode Drawable resource of the icon shown above the message, or null for no icon.
 * @param onRetryClick Called when the retry button is clicked.
 * */
@Composable
fun showError(
    errorMessage: String, errorCode: Int?, onRetryClick: () -> Unit, modifier: Modifier = Modifier
) {
    // Padding comes before fillMaxSize, so the column fills the rest of the space with a 16dp
    // margin on each side. Messages over 39 characters get the smaller title style (h6), so a
    // 40-character one is small. Both styles throw if LocalTypography is null.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.padding(horizontal = 16.dp).fillMaxSize()
    ) {
        // errorCode goes straight to painterResource, so it must be a drawable id. With null, no
        // icon is drawn.
        errorCode?.let {
            // Color.Unspecified keeps the drawable's own colours.
            Icon(
                painter = painterResource(errorCode),
                contentDescription = null,
                modifier = Modifier.padding(bottom = 35.dp),
                tint = Color.Unspecified,
            )
        }

        // Long messages use a different text style
        Text(text = errorMessage, modifier = Modifier.fillMaxWidth(), style = if (errorMessage.length > 39) {
            (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.h6Regular
        } else {
            (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.h4Regular
        }, textAlign = TextAlign.Center
        )

        // The retry button is drawn whether or not there is an icon.
        TextButton(onClick = onRetryClick) {
            Text(text = stringResource(R.string.try_again))
        }
    }
}
