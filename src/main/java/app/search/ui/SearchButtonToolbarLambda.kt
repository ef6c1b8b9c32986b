/*
 * Toolbar row content: an icon button followed by a spacer with 8 dp horizontal padding on each
 * side, leaving a 16 dp gap after the button.
 */
package app.search.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.IconButton

val SearchButtonToolbarLambda: @Composable RowScope.() -> Unit = {
    IconButton()
    Spacer(
        Modifier.padding(horizontal = 8.dp)
    )
}
