package app.norneza.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.category.ui.NorneZaBottomSheetData
import app.theme.CustomTheme
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaComponent
import norneza.ShortDiorCategory

/**
 * The shop-in-shop's category sheet: every category's name, the selected one in the accent
 * colour, and under the expanded category its lines, the selected line in the accent colour.
 * Tapping a category opens it on [shop]'s stack (updateItems); tapping a line opens its products.
 */
@Composable
fun BottomSheetContent(component: NorneZaBottomSheetData, modifier: Modifier, shop: NorneZaComponent) {
    val colors = CustomTheme.colors
    val typography = CustomTheme.typography
    Column(modifier.padding(16.dp)) {
        component.categories.forEach { category ->
            val selected = category.categoryCode == component.selectedCategoryCode
            Text(
                category.name,
                Modifier.clickable {
                    shop.updateItems(listOf(ShortDiorCategory(code = category.categoryCode, hasSubcategory = category.subCategories.isNotEmpty(), hasLines = category.lines.isNotEmpty())))
                }.padding(vertical = 8.dp),
                color = if (selected) colors.text.accent else colors.text.primary,
                style = typography.title.h4Medium,
            )
            if (category.categoryCode == component.expandedCategoryCode) {
                category.lines.forEach { line ->
                    Text(
                        line.label,
                        Modifier.clickable { shop.onProductClicked(category.categoryCode.value, line) }
                            .padding(start = 16.dp, top = 4.dp, bottom = 4.dp),
                        color = if (line == component.selectedLine) colors.text.accent else colors.text.secondary,
                        style = typography.body.regular,
                    )
                }
            }
        }
    }
}
