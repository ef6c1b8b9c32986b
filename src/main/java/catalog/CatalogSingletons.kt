/*
 * Holds the Favorites screen's title bar as one lambda typed for callers that pass a Composer and
 * a change mask themselves. The composable lambda is cast to that raw two-argument function type,
 * which is why the unchecked-cast warning is suppressed.
 */
package catalog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.theme.getCustomColors
import app.theme.getCustomTypography

/** The Favorites screen's fixed pieces, one instance each. */
object CatalogSingletons {

    /** The screen's top bar: the tab's title. */
    @Suppress("UNCHECKED_CAST")
    val headerContent: (Composer, Int) -> Any? = (@Composable {
        // The colour and text style are read from the app theme each time the title is composed.
        Text(
            text = stringResource(R.string.favorites),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            textAlign = TextAlign.Center,
            color = getCustomColors().text.primary,
            style = getCustomTypography().title.h3Bold,
        )
    }) as (Composer, Int) -> Any?
}
