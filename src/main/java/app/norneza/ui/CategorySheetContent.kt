package app.norneza.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.R
import app.category.ui.NorneZaBottomSheetData
import catalog2.CategoryCode
import norneza.DiorLine
import app.theme.CustomTheme
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaComponent
import norneza.ShortDiorCategory

/**
 * The shop-in-shop's category sheet: every category's name, the selected one in the accent
 * colour, and under the expanded category its lines and its subcategories with theirs, the
 * selected line in the accent colour; the brand's histories last. Tapping a category opens it on
 * [shop]'s stack (updateItems); tapping a line opens its products; the histories row, them (goBack).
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
                category.lines.forEach { line -> LineRow(line, category.categoryCode, component, shop) }
                category.subCategories.forEach { sub ->
                    Text(
                        sub.name,
                        Modifier.clickable {
                            shop.updateItems(listOf(
                                ShortDiorCategory(code = category.categoryCode, hasSubcategory = true, hasLines = category.lines.isNotEmpty()),
                                ShortDiorCategory(code = sub.categoryCode, hasSubcategory = sub.subCategories.isNotEmpty(), hasLines = sub.lines.isNotEmpty()),
                            ))
                        }.padding(start = 16.dp, top = 8.dp, bottom = 4.dp),
                        color = if (sub.categoryCode == component.selectedCategoryCode) colors.text.accent else colors.text.primary,
                        style = typography.body.regular,
                    )
                    sub.lines.forEach { line -> LineRow(line, sub.categoryCode, component, shop) }
                }
            }
        }
        // Under the categories, the brand's histories.
        Text(
            stringResource(R.string.category_list_title).uppercase(),
            Modifier.clickable(onClick = shop::goBack).padding(vertical = 10.dp),
            color = colors.text.primary,
            style = typography.title.h4Medium,
        )
    }
}

/** A line of [categoryCode], the selected one in the accent colour; a tap opens its products. */
@Composable
private fun LineRow(line: DiorLine, categoryCode: CategoryCode, component: NorneZaBottomSheetData, shop: NorneZaComponent) {
    Text(
        line.label,
        Modifier.clickable { shop.onProductClicked(categoryCode.value, line) }
            .padding(start = 32.dp, top = 4.dp, bottom = 4.dp),
        color = if (line == component.selectedLine) CustomTheme.colors.text.accent else CustomTheme.colors.text.secondary,
        style = CustomTheme.typography.body.regular,
    )
}
