/*
 * Adapts a five-argument product callback into a Kotlin function reference over
 * SearchResultComponent or BrandDetailsComponent, with kind fixing the target at construction.
 * invoke passes the offer, product, query, source and position wrappers through unchanged.
 */
package app.search.ui

import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * kind selects the target: 1 binds BrandDetailsComponent.onAddToCartClick, and any other value binds
 * SearchResultComponent.onProductClick. The owner class, name and signature passed up follow the
 * same choice.
 */
class ProductClickFunction(
    val kind: Int,
    receiver: Any?,
) : FunctionReferenceImpl(
    5,
    receiver,
    if (kind == 1) BrandDetailsComponent::class.java else SearchResultComponent::class.java,
    if (kind == 1) "onCartClick" else "onProductClick",
    if (kind == 1) {
        "onCartClick-e8DGyAI(JLcom/valnodor/mobileapp/core/common_domain/ProductId;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V"
    } else {
        "onProductClick-e8DGyAI(JLcom/valnodor/mobileapp/core/common_domain/ProductId;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V"
    },
    0
), Function5<OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?, Any?> {
    override fun invoke(
        offerId: OfferId,
        productId: ProductId,
        searchQuery: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    ) {
        // Only 0 is tested here: kind 0 casts the receiver to SearchResultComponent and calls
        // onProductClick, and every other kind, 1 included, casts it to BrandDetailsComponent and
        // calls onAddToCartClick. A receiver of the wrong class throws ClassCastException.
        when (kind) {
            0 -> (receiver as SearchResultComponent).onProductClick(
                offerId,
                productId,
                searchQuery,
                source,
                position
            )
            else -> (receiver as BrandDetailsComponent).onAddToCartClick(
                offerId,
                productId,
                searchQuery,
                source,
                position
            )
        }
    }
}
