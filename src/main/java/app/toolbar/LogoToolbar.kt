package app.toolbar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app toolbar with the given logo slot at its start. */
@Composable
fun LogoToolbar(toolbar: @Composable BoxScope.() -> Unit) = DefaultSlotToolbar(leading = toolbar)

/** A row of the toolbar's chips, scrolled sideways when scrollEnabled. */
@Composable
fun AppRow(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
    scrollEnabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(),
) = Row(
    modifier.horizontalScroll(rememberScrollState(), enabled = scrollEnabled).padding(contentPadding),
    content = content,
)
