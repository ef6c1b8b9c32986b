package toolbar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.banner2.ClickableIconButton
import app.toolbar.TitledToolbar
import bridge.runComposable
import com.valnodor.mobileapp.R

/**
 * The titled toolbar with a search button at its end, for lowered callers (defaults bit 1: the
 * modifier takes its default).
 */
fun SearchTopBar(title: String, modifier: Modifier?, onSearchClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
    composer.runComposable {
        TitledToolbar(
            modifier = if (defaults and 0x2 != 0 || modifier == null) Modifier else modifier,
            title = title,
            actions = { ClickableIconButton(R.drawable.ic_search, Modifier.align(Alignment.CenterEnd), onClick = onSearchClick) },
        )
    }
