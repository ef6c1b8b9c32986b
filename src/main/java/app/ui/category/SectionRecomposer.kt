/*
 * Shows one category as a tappable header with a collapsible list of its children and
 * grandchildren. Tapping a header that has children toggles the list, while a header without
 * children reports its own code through onSelect. Tapping a nested entry reports its path from
 * this category through onClick. The entry whose code equals selectedCode is drawn bold with a
 * leading marker. Expansion state lives only inside this composable.
 */
package app.ui.category

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import catalog2.Category
import catalog2.CategoryCode

@Composable
internal fun CategoryRow(
    modifier: Modifier = Modifier,
    item: Category,
    title: String,
    selectedCode: CategoryCode?,
    onClick: (List<Category>) -> Unit,
    onSelect: (CategoryCode) -> Unit
) {
    // This state is remembered without a key, so it survives a change of item at the same
    // position. It starts collapsed again whenever the row leaves composition.
    var isExpanded by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .clickable {
                    // Only a header with no children selects itself. A header with children never
                    // calls onSelect, even when its own code is the selected one.
                    if (item.items.isNotEmpty()) {
                        isExpanded = !isExpanded
                    } else {
                        onSelect(item.categoryCode)
                    }
                }
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = CustomTheme.typography.header.h6Bold
            )
            CategoryIcon(category = item)
        }
        AnimatedExpanded(
            visible = isExpanded
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            // Only two levels below item are drawn, and any deeper items are ignored. Each
            // grandchild row is emitted directly after its parent child row, inside the same loop
            // pass.
            for (child in item.items) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The callback gets the path from the top category down, here two
                            // elements, for example [item, child]. A grandchild tap sends three.
                            onClick(listOf(item, child))
                        }
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null selectedCode highlights nothing, so no entry matches while no
                    // selection exists.
                    val isSelected = selectedCode != null && child.categoryCode == selectedCode
                    // The selected entry gets a leading marker, the others keep the same indent
                    if (isSelected) {
                        SectionDivider(modifier = Modifier.padding(end = 22.dp))
                    } else {
                        // Without the marker, the 22 dp spacer holds the name at the indent set by
                        // the 22 dp end padding after the marker.
                        Spacer(modifier = Modifier.width(22.dp))
                    }
                    val style = if (isSelected) CustomTheme.typography.label.bold else CustomTheme.typography.label.regular
                    Text(
                        text = child.name,
                        modifier = Modifier.weight(1f),
                        color = CustomTheme.colors.text.primary,
                        style = style
                    )
                }
                for (grandChild in child.items) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                onClick(listOf(item, child, grandChild))
                            }
                            .padding(start = 40.dp, top = 12.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val isSelected = selectedCode != null && grandChild.categoryCode == selectedCode
                        if (isSelected) {
                            SectionDivider(modifier = Modifier.padding(end = 22.dp))
                        } else {
                            Spacer(modifier = Modifier.width(22.dp))
                        }
                        // The same selection rule applies one level deeper, so at most one row
                        // looks selected when codes are unique across the tree.
                        val style = if (isSelected) CustomTheme.typography.label.bold else CustomTheme.typography.label.regular
                        Text(
                            text = grandChild.name,
                            modifier = Modifier.weight(1f),
                            color = CustomTheme.colors.text.primary,
                            style = style
                        )
                    }
                }
            }
        }
    }
}
