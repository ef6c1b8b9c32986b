/*
 * Adds one product line to a lazy grid: first a heading item that spans the full width and shows
 * the line's label, then one cell per product. Each card gets its index as position data and a
 * cart flag checked against cartProductIds. Its click callbacks forward the product's offer and
 * product ids, with null search and source data.
 */
@file:JvmName("DiorLineWithProductsUi")

package app.products

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import norneza.DiorLine
import norneza.DiorProduct

fun LazyGridScope.diorLineWithProductsItemUi(
    line: DiorLine?,
    products: List<DiorProduct>,
    offerId: OfferId?,
    cartProductIds: List<ProductId>,
    onProductCardClick: (
        OfferId,
        ProductId,
        SearchQueryData?,
        SourceData?,
        PositionData?,
    ) -> Unit,
    onCartIconClick: (
        OfferId,
        ProductId,
        SearchQueryData?,
        SourceData?,
        PositionData?,
    ) -> Unit,
    onFavoriteIconCLick: (
        ProductId,
        Boolean,
    ) -> Unit,
) {
    // The heading key includes line?.value, so headings of different lines get distinct keys; a
    // null line puts the literal text null into the key.
    val lineName = "Line ${line?.value}"

    item(
        key = lineName,
        span = ItemKeyFactory,
    ) {
        // A null line gives an empty title instead of failing.
        val title = line?.label.orEmpty()
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val colors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            modifier = Modifier.padding(top = 32.dp, bottom = 16.dp),
            text = title,
            style = typography.title.heading,
            color = colors.text.primary
        )
    }

    // Product keys are productId values, and lazy grid keys must be unique, so each product id can
    // appear only once in the grid.
    itemsIndexed(
        items = products,
        key = ProductIdSelector,
    ) { idx, product ->
        val modifier = Modifier
            .padding(bottom = 32.dp)
            .background(
                color = Color.Gray,
                shape = RectangleShape
            )
        // The position is the zero-based index in this line's product list; for example, the third
        // card gets "2".
        val positionData = PositionData(idx.toString())
        val isAddedToCart = cartProductIds.contains(product.productId)
        // Remembered for each callback, so the card keeps a stable toggle instance that reports
        // the inverse of the product's current favorite flag.
        val onFavoriteClick = remember(onFavoriteIconCLick) { FavoriteToggleLambda(onFavoriteIconCLick) }

        ProductCard(
            modifier,
            product,
            null,
            positionData.value,
            offerId,
            isAddedToCart,
            { p, _, _ -> onProductCardClick(p.offerId, p.productId, null, null, positionData) },
            onFavoriteClick,
            { p, _, _ -> onCartIconClick(p.offerId, p.productId, null, null, positionData) },
        )
    }
}
