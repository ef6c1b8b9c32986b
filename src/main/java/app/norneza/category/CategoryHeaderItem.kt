/*
 * Builds a lazy-grid item lambda that shows the category's banner image above vertical spacing,
 * measured through MeasureWithPadding so the column may measure 32 dp wider than the grid cell
 * offers.
 */
package app.norneza.category

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import app.catalog.ui4.ProductImage
import norneza.NorneZaCategoryWithSubCategoryInfo

internal fun CategoryHeaderItem(
    category: NorneZaCategoryWithSubCategoryInfo,
): @Composable LazyGridItemScope.() -> Unit = {
    Column(
        modifier = Modifier.layout(MeasureWithPadding).fillMaxWidth(),
    ) {
        // A null banner URL becomes an empty string, so the image is still composed rather than
        // skipped.
        ProductImage(category.bannerUrl.orEmpty())
        Spacer(Modifier.padding(vertical = 8.dp))
    }
}
