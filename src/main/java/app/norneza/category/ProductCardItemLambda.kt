/*
 * Draws the product card for one lazy grid cell. It takes the product at the cell index, checks
 * whether that product is already in the cart, and passes the cart offer and the click callbacks
 * on to ProductCard. CategoryGridContent builds one instance per subcategory and uses it for all
 * of that subcategory's cells.
 */
package app.norneza.category

import androidx.compose.runtime.shouldExecute
import adapters.DispatchLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ui3.CatalogActionAdapter
import app.graphics2.BackgroundShapes
import app.graphics2.ComposeColor
import app.products.ProductCard
import app.search.ui.ProductActionFunction
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import norneza.DiorProduct
import kotlin.Unit

public class ProductCardItemLambda(
    private val items: List<DiorProduct>,
    private val cartProductIds: List<ProductId>,
    private val cart: OfferId?,
    private val onProductCardClick: ProductActionFunction,
    private val onFavoriteClick: FavoriteClickReference,
    private val onCartClick: CatalogActionAdapter,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit>
{
    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Change flags: bits for the item scope and for the index
        var dirty: Int
        // When the caller gives no flags for the scope, the composer is asked: 4 marks the scope
        // changed and 2 unchanged. The index gets 32 or 16 in the same way.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }

        // Bit 1 of dirty forces the body to run; otherwise the card is skipped only when the bits
        // under 0x93 read exactly 146.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            // The index must lie within items; CategoryGridContent emits exactly one cell for each
            // entry of this list.
            val product: DiorProduct = items.get(index)
            composer.startReplaceGroup(1219900529)
            val modifier = Modifier
                .padding(bottom = 32.dp)
                .background(
                    ComposeColor.cardBackground,
                    BackgroundShapes.rectangle
                )

            // The position label is the index as text; for example, cell 5 gives "5".
            val position = PositionData(index.toString())
            // The raw product id is wrapped in ProductId so that it compares against the entries
            // of cartProductIds.
            val contains: Boolean = cartProductIds.contains(
                ProductId(product.productId)
            )

            composer.startReplaceGroup(177914475)
            val favoriteChanged: Boolean = composer.changed(onFavoriteClick)
            var onFavoriteToggle = composer.rememberedValue()
            // The favorite wrapper is rebuilt only when onFavoriteClick has changed or nothing is
            // remembered yet, so ProductCard receives the same function object across
            // recompositions.
            if (favoriteChanged || onFavoriteToggle == Composer.Empty) {
                onFavoriteToggle = DispatchLambda(4, onFavoriteClick)
                composer.updateRememberedValue(onFavoriteToggle)
            }
            val favoriteFunction = onFavoriteToggle as Function1<*, *>
            composer.endReplaceGroup()
            ProductCard(
                modifier,
                product,
                null,
                position,
                cart,
                contains,
                onProductCardClick,
                favoriteFunction,
                onCartClick,
                composer,
                3526
            )
            // This closes the group opened before the modifier; the start and end calls must stay
            // paired.
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
