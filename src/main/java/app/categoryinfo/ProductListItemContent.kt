/*
 * Composable grid item that draws a horizontal lazy row of a category's subcategories, 8 dp apart,
 * with 16 dp padding at start, top and end and none at the bottom. The row content comes from
 * LazyRowContentLambda kind 0, which creates one button per subcategory and passes clicks back to
 * the CategoryScreen.
 */
package app.categoryinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import catalog.category.CategoryInfo
import androidx.compose.runtime.r
import androidx.compose.runtime.w

internal class ProductListItemContent(
    private val state: CategoryInfo,
    private val selectHeaderActionVariant: CategoryScreen
) : (LazyGridItemScope, Composer, Int) -> Unit {
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Composer,
        p3: Int
    ) {
        // When the changed flags masked with 0x51 equal 0x10 and p2.r() returns true, the content
        // is skipped after p2.w().
        if((p3 and 0x51) == 0x10 && p2.r()) {
            return p2.w()
        }

        val getArguments = Arrangement.spacedBy(8.dp)

        val bottomUpPadding = 16.dp

        // The bottom padding is left at its zero default.
        val recommendedProductsProductListItem =
            PaddingValues(
                start = bottomUpPadding,
                top = bottomUpPadding,
                end = bottomUpPadding
            )

        // The row modifier is built from the plain Modifier with RowLayoutMeasure.
        val then1 =
            androidx.compose.ui.layout.b_2.a(Modifier, RowLayoutMeasure)

        // Kind 0 makes the lambda read subcategories from state and pass clicks to
        // selectHeaderActionVariant.
        val lazyRowContent =
            LazyRowContentLambda(
                state,
                0,
                selectHeaderActionVariant
            )
        // Horizontal list of the category's subcategories
        A.e_2.c(
            then1,
            null,
            recommendedProductsProductListItem,
            getArguments,
            null,
            null,
            false,
            null,
            lazyRowContent,
            p2,
            24576,
            490
        )
    }
}
