/*
 * Composes two product sections from one PromotionsProducts value: bestsellers under title, then
 * novelty items under subtitle. Both sections read the same selected offer and product list states
 * and pass the same source tag. Both send their clicks to the same controller. The body is skipped
 * when the change flags and the composer allow it.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.internal.OnItemSelectedReference
import app.product.ui.ProductSection
import catalog2.OfferId
import catalog2.ProductId
import catalog2.SourceData
import norneza.PromotionsProducts
import kotlin.Unit
import kotlin.jvm.functions.Function4

internal class PopularAutoProductsSection(
    private val title: String,
    private val viewModel: ProductDetailsController,
    private val subtitle: String,
    private val productsState: MutableState<OfferId?>,
    private val productListState: MutableState<List<ProductId?>?>,
) : Function4<PromotionsProducts, Boolean, Composer, Int, Unit> {
    override fun invoke(
        components: PromotionsProducts,
        changed: Boolean,
        composer: Composer,
        changed1: Int
    ) {
        var changedBitMask = changed1
        // When none of the bits in 14 are set, the components argument's state is unknown, so the
        // composer is asked. The result 4 marks it changed and 2 marks it unchanged.
        if (changedBitMask and 14 == 0) {
            changedBitMask = changedBitMask or if (composer.changed(components)) 4 else 2
        }
        // Skip only when the state is unchanged and the composer allows skipping
        if (changedBitMask and 651 != 130 || !composer.skipping) {
            val bestsellers = components.bestsellers
            // Reading these MutableState values during composition makes this body recompose when
            // they change.
            val selectedOffer = productsState.value
            val products = productListState.value
            val onProductClick = ProductClickAdapter(viewModel)
            ProductSection(title, bestsellers, SourceData("popular_auto_products"), selectedOffer, products, onProductClick, CartMainComponent(0, viewModel), CartIconClickAdapter(viewModel), composer, 265664)

            val noveltyOffer = productsState.value
            val noveltyProducts = productListState.value
            // Here the references are built explicitly. Their invoke calls addItem and
            // addOfferToCart on viewModel, and the name and signature strings only describe them.
            val onNoveltyProductClick = ProductClickReference(5, viewModel, ProductDetailsController::class.java, "addItem", "onProductClick-e8DGyAI(JLcom/valnodor/mobileapp/core/common_domain/ProductId;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0)
            val onNoveltyItemSelected = OnItemSelectedReference(1, viewModel)
            val onNoveltyCartIconClick = CartIconClickReference(5, viewModel, ProductDetailsController::class.java, "addOfferToCart", "onCartIconClick-e8DGyAI(JLcom/valnodor/mobileapp/core/common_domain/ProductId;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0)
            ProductSection(subtitle, components.novelty, SourceData("popular_auto_products"), noveltyOffer, noveltyProducts, onNoveltyProductClick, onNoveltyItemSelected, onNoveltyCartIconClick, composer, 265664)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
