/*
 * Fills a lazy grid with a category page: an optional banner, the supplied composable slot, the
 * category title, and then, for each subcategory entry, a title row, one card cell per product and
 * sometimes a see-all button. Each time the grid builds its items, invoke emits them in that
 * order, which is the order they appear on screen. The cart, cart product ids and click callbacks
 * held here pass unchanged to ProductCardItemLambda, and the subcategory click goes to
 * SecondaryButtonItem.
 */
package app.norneza.category

import adapters.DispatchLambda
import androidx.compose.runtime.Composable
import app.catalog.ui3.CatalogActionAdapter
import app.order.ui.ClickHandler
import app.search.ui.ProductActionFunction
import auth.sms.MultiLambda
import catalog2.OfferId
import catalog2.ProductId
import composables.ComposableBlock
import androidx.compose.foundation.lazy.grid.LazyGridScope
import norneza.DiorCategoryWithSubCategoryInfo
import kotlin.Unit

public class CategoryGridContent(
    private val shopInfo: DiorCategoryWithSubCategoryInfo,
    private val content: @Composable () -> Unit,
    private val cart: OfferId?,
    private val cartProductIds: List<ProductId>,
    private val onProductCardClick: ProductActionFunction,
    private val onFavoriteClick: FavoriteClickReference,
    private val onCartClick: CatalogActionAdapter,
    private val onSubCategoryClick: ClickHandler
) : Function1<LazyGridScope, Unit> {
    public override fun invoke(scope: LazyGridScope) {
        // The banner is emitted only when shopInfo has a bannerUrl; when it is null, the grid
        // starts with the slot item.
        if (this.shopInfo.bannerUrl != null) {
            val bannerItem = CategoryHeaderItem(this.shopInfo)
            val bannerContent = ComposableBlock(1806030914, bannerItem, true)
            LazyGridScope.item(scope, "DiorBanner", ItemKeyMapper, bannerContent, 4)
        }
        val slot = ComposableSlot(this.content)
        val slotContent = ComposableBlock(-125652291, slot, true)
        LazyGridScope.item(scope, "CategoryButton", CategoryButtonKeyMapper, slotContent, 4)
        val titleItem = UppercaseTitleItem(this.shopInfo)
        val titleContent = ComposableBlock(-2094537242, titleItem, true)
        LazyGridScope.item(scope, "CategoryName", CategoryNameKeyMapper, titleContent, 4)
        // Each entry pairs a category with its product list, and entries are walked in iteration
        // order, so each category's title, cards and button stay together.
        val entries = this.shopInfo.products.iterator()
        while (entries.hasNext()) {
            val entry = entries.next()
            val category = entry.first
            val products = entry.second
            val categoryName = category.name?.value
            // The key is built from the name's value, so a category without a name gets the key
            // "Line null".
            val lineKey = "Line $categoryName"
            val lineTitle = CategoryTitleLambda(categoryName)
            val lineTitleContent = ComposableBlock(-914835368, lineTitle, true)
            LazyGridScope.item(scope, lineKey, ItemKeyLambda, lineTitleContent, 4)
            val productCount = products.size
            val productKeys = MultiLambda(4, products)
            val productItem = ProductCardItemLambda(
                products,
                cartProductIds,
                cart,
                onProductCardClick,
                onFavoriteClick,
                onCartClick
            )
            // One cell is emitted per product; ProductCardItemLambda receives the cell index and
            // looks up products[index] itself.
            scope.items(productCount, null, productKeys, ComposableBlock(1229287273, productItem, true))
            // The see-all button is added only for four or more products: a category with 3
            // products gets no button, one with 4 gets one.
            if (products.size >= 4) {
                // This key interpolates category.name itself rather than its value, so its text
                // comes from that object's string form.
                val seeAllKey = "SeeAllSubCategoryProductsButton for name ${category.name}"
                val seeAllItem =
                    SecondaryButtonItem(
                        onSubCategoryClick,
                        category
                    )
                val seeAllContent = ComposableBlock(-1009441577, seeAllItem, true)
                LazyGridScope.item(scope, seeAllKey, SeeAllKeyMapper, seeAllContent, 4)
            }
        }
    }
}
