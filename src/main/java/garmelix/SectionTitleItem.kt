package garmelix

import androidx.compose.foundation.layout.Spacer as a
import androidx.compose.foundation.layout.height as c
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.events.list.SearchEmptyState

/**
 * Item content: SearchEmptyState with the title, then a call given 40.dp.
 */
internal fun SectionTitleItem(title: String): @Composable LazyItemScope.() -> Unit = {
    SearchEmptyState(query = title)
    a(Modifier.c(40.dp))
}
