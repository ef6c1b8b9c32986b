package app.components.main.cardScreens.atoms.toolbar

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.ClickableIconButton
import app.toolbar.CategoryChip
import app.ui.utils.LoadableState
import catalog2.ToolbarCategory
import com.valnodor.mobileapp.R

/**
 * The content screens' main toolbar: the navigation (search) button, then the menu's categories
 * in a scrolling row; a tap on a category reports its code. Must be composed inside CustomTheme.
 */
@Composable
fun MainToolbar(
    categories: LoadableState<List<ToolbarCategory>>,
    onCategoryClick: (String) -> Unit,
    onNavigationClick: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        ClickableIconButton(R.drawable.ic_search, padding = PaddingValues(6.dp), onClick = onNavigationClick)
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            categories.data.orEmpty().forEach { category ->
                CategoryChip(category, onCategoryClick = { onCategoryClick(it.code.value) })
            }
        }
    }
}
