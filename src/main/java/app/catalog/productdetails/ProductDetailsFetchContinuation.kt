/*
 * Fans out one FetchOfferContinuation per offer id inside the caller's scope and gathers their
 * untyped results into a list.
 */
package app.catalog.productdetails

import catalog2.OfferId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Loads every offer in parallel and waits for all of the results.
class ProductDetailsFetchContinuation(
    private val offerIds: List<OfferId>,
    private val repository: ProductDetailsRepositoryImpl,
) : suspend (CoroutineScope) -> List<Any?> {

    override suspend fun invoke(scope: CoroutineScope): List<Any?> {
        // Each async child runs in the scope passed to invoke, so cancelling that scope cancels
        // every pending load.
        val deferredList = offerIds.map { offerId ->
            scope.async(block = FetchOfferContinuation(repository, offerId.value))
        }
        // Results come back in the order of offerIds, and an empty id list gives an empty list.
        return deferredList.awaitAll()
    }
}
