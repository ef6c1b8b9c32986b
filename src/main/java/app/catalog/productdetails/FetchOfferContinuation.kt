/*
 * Adapts one offer load into a coroutine block that wraps the raw id and reads it through the
 * repository's offersStore.
 */
package app.catalog.productdetails

import catalog2.OfferId
import kotlinx.coroutines.CoroutineScope

class FetchOfferContinuation(
    private val repository: ProductDetailsRepositoryImpl,
    private val offerId: Long,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return repository.offersStore.getData(OfferId(offerId), false)
    }
}
