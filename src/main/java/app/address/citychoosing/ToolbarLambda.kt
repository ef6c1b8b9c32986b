/*
 * Places a parameterless IconButton inside the caller's row scope.
 */
package app.address.citychoosing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.banner2.IconButton

@Composable
internal fun RowScope.ToolbarLambda() {
    IconButton()
}
