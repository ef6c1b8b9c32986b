package toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import app.toolbar.AppRowToolbar
import bridge.runComposable

/**
 * The search results' toolbar, for lowered callers: the leading slot, the query as a button that
 * opens the search ([onClick]) with the [clearIconRes] icon that starts a new search
 * ([onClearClick]), and the trailing slot. Defaults bit 2: the modifier takes its default; bit 9:
 * the status bar padding is applied. The two slots the callers pass null and 5 to are not read.
 */
@Suppress("UNUSED_PARAMETER")
fun SearchButtonToolbar(
    text: String,
    onClick: () -> Any?,
    modifier: Modifier?,
    placeholder: String?,
    clearIconRes: Int,
    onClearClick: () -> Any?,
    maxLines: Int,
    leadingContent: ComposableLambda,
    trailingContent: ComposableLambda,
    applyStatusBarsPadding: Boolean,
    padding: Any?,
    containerColor: Long,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) = composer.runComposable {
    AppRowToolbar(
        modifier = if (defaults and 0x4 != 0 || modifier == null) Modifier else modifier,
        leadingContent = { leadingContent.invoke(this, currentComposer, 0) },
        centerContent = {
            Row(Modifier.weight(1f).clickable { onClick() }, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text,
                    Modifier.weight(1f).padding(end = 8.dp),
                    color = CustomTheme.colors.text.primary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = CustomTheme.typography.body.medium,
                )
                Icon(painterResource(clearIconRes), null, Modifier.clickable { onClearClick() })
            }
        },
        trailingContent = { trailingContent.invoke(this, currentComposer, 0) },
        applyStatusBarsPadding = if (defaults and 0x200 != 0) true else applyStatusBarsPadding,
    )
}
