package app.toolbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.IconButton
import androidx.compose.foundation.layout.RowScope
import app.widgets.ActionButton

/** Empty slot composable. */
val emptySlot: @Composable RowScope.() -> Unit = {}

/** Empty slot composable. */
private val emptyToolbarSlotB: @Composable RowScope.() -> Unit = {}

/** Empty slot composable. */
val emptyCenterSlot: @Composable RowScope.() -> Unit = {}

/** Empty slot composable. */
val emptyEndSlot: @Composable RowScope.() -> Unit = {}

/** Empty slot composable. */
val emptyStartSlot: @Composable RowScope.() -> Unit = {}

/** Content for the search button toolbar: an icon button followed by horizontal spacing. */
private val searchToolbarContent: @Composable RowScope.() -> Unit = {
    IconButton()
    Spacer(modifier = Modifier.padding(horizontal = 8.dp))
}

/** Actions shown in the search button toolbar: spacing and an action button. */
private val searchToolbarActions: @Composable RowScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(horizontal = 8.dp))
    ActionButton(action = EmptyAction)
}

/** Content for the app row toolbar: an icon button followed by horizontal spacing. */
private val appRowLogoToolbar: @Composable RowScope.() -> Unit = {
    IconButton()
    Spacer(modifier = Modifier.padding(horizontal = 8.dp))
}

/** Actions shown in the app row toolbar: spacing and an action button. */
private val appRowActionsToolbar: @Composable RowScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(horizontal = 4.dp))
    ActionButton(action = NoOpAction)
}
