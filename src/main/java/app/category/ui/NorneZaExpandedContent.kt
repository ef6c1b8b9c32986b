/*
 * Draws the expanded body of one top-level category: a row for each of its subcategories (lines),
 * and under each line a row for each of that line's own subcategories (items). A line click
 * reports a two-level path and an item click a three-level path, both through onLineSelected. A
 * row counts as selected when its code equals selectedCategoryCode. A selected row gets a
 * CategoryDivider and bold type, and any other row gets a 22 dp spacer and regular type.
 */
package app.category.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import catalog2.CategoryCode
import norneza.ShopCategory
import norneza.ShortShopCategory
import app.theme.CustomTheme

internal class NorneZaExpandedContent(
    private val category: ShopCategory,
    private val onLineSelected: (List<ShortShopCategory>) -> Unit,
    private val selectedCategoryCode: CategoryCode?
) : @Composable (ColumnScope) -> Unit {
    /**
     * The ColumnScope receiver is not used. Each Row's own scope supplies Modifier.weight for the
     * text.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Added once before all rows, even when the category has no subcategories and nothing else
        // is drawn.
        Spacer(modifier = Modifier.height(12.dp))
        // Runs in list order, so each line appears directly above its own items.
        category.subCategories.forEach { line ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = {
                            onLineSelected(
                                listOf(
                                    ShortShopCategory(
                                        code = category.categoryCode,
                                        hasSubcategory = category.subCategories.isNotEmpty()
                                    ),
                                    ShortShopCategory(
                                        code = line.categoryCode,
                                        hasSubcategory = line.subCategories.isNotEmpty()
                                    )
                                )
                            )
                        }
                    )
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Checks only the line's own code. A selected item under this line does not
                // highlight the line, and a line and an item that share a code would both show as
                // selected.
                val isSelected = line.categoryCode == selectedCategoryCode
                // The divider gets 22 dp of end padding and the unselected case a 22 dp spacer,
                // which gives both cases a gap before the text.
                if (isSelected) {
                    CategoryDivider(modifier = Modifier.padding(end = 22.dp))
                } else {
                    Spacer(modifier = Modifier.width(22.dp))
                }
                // Weight 1 gives the text all width left after the marker. Lines use title
                // typography and items use body typography, which sets the two levels apart.
                Text(
                    text = line.name,
                    modifier = Modifier.weight(1.0f),
                    color = CustomTheme.colors.text.primary,
                    style = if (isSelected) {
                        CustomTheme.typography.title.bold
                    } else {
                        CustomTheme.typography.title.regular
                    }
                )
            }

            // Items use 40 dp start padding against 16 dp for lines, which shows the nesting. A
            // click reports a three-element path. An item's own subcategories only set its
            // hasSubcategory flag and are never listed.
            line.subCategories.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = NorneZaCategoryListLambda(
                                onLineSelected,
                                category,
                                line,
                                item
                            )
                        )
                        .padding(
                            start = 40.dp,
                            top = 12.dp,
                            bottom = 12.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Same check as for lines, so only the row whose code matches exactly shows as
                    // selected.
                    val isSelected = item.categoryCode == selectedCategoryCode
                    if (isSelected) {
                        CategoryDivider(modifier = Modifier.padding(end = 22.dp))
                    } else {
                        Spacer(modifier = Modifier.width(22.dp))
                    }
                    Text(
                        text = item.name,
                        modifier = Modifier.weight(1.0f),
                        color = CustomTheme.colors.text.primary,
                        style = if (isSelected) CustomTheme.typography.body.bold else CustomTheme.typography.body.regular
                    )
                }
            }
        }
    }
}
