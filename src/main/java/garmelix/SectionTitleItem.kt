package garmelix

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.events.list.SearchEmptyState

/**
 * Item content: SearchEmptyState with the title, then a 40 dp Spacer.
 */
internal fun SectionTitleItem(title: String): @Composable LazyItemScope.() -> Unit = {
    SearchEmptyState(query = title)
    Spacer(Modifier.height(40.dp))
}
