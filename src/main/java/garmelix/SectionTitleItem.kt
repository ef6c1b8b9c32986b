package garmelix

import androidx.compose.foundation.layout.c
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.events.list.SearchEmptyState
import y.a

/**
 * Item content: SearchEmptyState with the title, then a call given 40.dp.
 */
internal fun SectionTitleItem(title: String): @Composable LazyItemScope.() -> Unit = {
    SearchEmptyState(title = title)
    a(Modifier.c(40.dp))
}
