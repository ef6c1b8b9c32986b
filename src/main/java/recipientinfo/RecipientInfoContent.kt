package recipientinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.toolbar.SlotToolbar
import app.banner2.LceWidget
import app.ui.utils.withInsets
import widgets.ScreenScaffold

/**
 * The recipient step: the toolbar's two icons, then the name, phone and e-mail fields and the
 * submit button once the profile that fills them has loaded; a failed load offers reload.
 */
@Composable
fun RecipientInfoContent(component: RecipientInfoEntryComponent, modifier: Modifier = Modifier) {
    val state by component.state.collectAsState()
    ScreenScaffold(
        modifier = modifier.withInsets(),
        topBar = { SlotToolbar(leading = ToolbarIcons.firstToolbarIcon, trailing = ToolbarIcons.secondToolbarIcon) },
    ) {
        LceWidget(state, onRetryClick = component::reload) { _, _ ->
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                NameFields(component)()
                PhoneAndEmailFields(component)()
                SubmitButtonContent(component)()
            }
        }
    }
}
