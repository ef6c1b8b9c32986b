/*
 * Wraps one of three five-argument product callbacks as a function reference of fixed arity 5.
 * kind chooses both the owner, name and signature given to FunctionReferenceImpl and the method
 * that invoke calls on the receiver.
 */
package app.search.ui

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.FunctionReferenceImpl
import app.norneza.category.NorneZaCategoryComponent
import app.refresh.ProductListEvents

class ProductActionFunction(
    val kind: Int,
    receiver: Any?,
) : FunctionReferenceImpl(
    5,
    receiver,
    when (kind) {
        1 -> NorneZaCategoryComponent::class.java
        2 -> ProductListEvents::class.java
        else -> SearchResultComponent::class.java
    },
    if (kind == 2) "onCartClick" else "onProductClick",
    if (kind == 2) {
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
        // kind 0 calls SearchResultComponent.onProductClick with the wrappers unchanged. kind 1
        // calls NorneZaCategoryComponent.onProductClicked, and every other kind calls
        // ProductListEvents.onCartClick. The last two unwrap each value and turn a null optional
        // wrapper into null through ?.value. A receiver of another class throws
        // ClassCastException.
        when (kind) {
            0 -> (receiver as SearchResultComponent).onProductClick(
                offerId,
                productId,
                searchQuery,
                source,
                position
            )
            1 -> (receiver as NorneZaCategoryComponent).onProductClicked(
                offerId.value,
                productId,
                searchQuery?.value,
                source?.value,
                position?.value
            )
            else -> (receiver as ProductListEvents).onCartClick(
                offerId.value,
                productId,
                searchQuery?.value,
                source?.value,
                position?.value
            )
        }
    }
}
