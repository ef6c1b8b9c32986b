/*
 * Holds two keyed replicas of up to 20 offers each, one for product details and one for delivery
 * options, and each entry goes stale after a minute. Details are fetched through ReplicaLoadLambda
 * and can be force-refreshed, with stream marking the offer in flight. Delivery is fetched from
 * the logistic-offer API with the device id, or written in directly by fetchDetails. Favourite
 * changes are patched into already loaded details without a refetch.
 */
package app.catalog.productdetails

import app.product3.ProductDetails
import app.product3.withUpdatedIsFavorite
import app.device.DeviceIdSource
import app.productdetails.DeliveryResponse
import app.userinfo.UserStorage
import catalog2.DataStream
import catalog2.OfferId
import catalog2.ProductId
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import kotlin.time.Duration.Companion.minutes

/**
 * Products by offer id, loaded through [ReplicaLoadLambda], and their delivery options. [stream]
 * holds the offer whose refresh is in flight, or null (the product cards are disabled meanwhile).
 */
class ProductDetailsRepositoryImpl(
    private val replicaClient: ReplicaClient,
    val catalogOfferApi: CatalogOfferApi,
    val userStorage: UserStorage,
    private val deviceIdSource: DeviceIdSource,
) : ProductDetailsRepository, DataStream {

    override val stream = MutableStateFlow<OfferId?>(null)

    val offersStore: KeyedPhysicalReplica<OfferId, ProductDetails> = replicaClient.createKeyedReplica(
        name = "productDetails",
        childName = { "productDetails_${it.value}" },
        settings = KeyedReplicaSettings(maxCount = 20),
        childSettings = { ReplicaSettings(staleTime = 1.minutes) },
        fetcher = KeyedFetcher { offerId -> ReplicaLoadLambda(this, offerId.value)() },
    )

    /**
     * offersFlow and productDetailsFlow both return this same replica, so a change made through
     * either is seen by both.
     */
    override val offersFlow: KeyedPhysicalReplica<OfferId, ProductDetails> get() = offersStore

    override fun productDetailsFlow(): KeyedPhysicalReplica<OfferId, ProductDetails> = offersStore

    override val deliveryReplicaFlow: KeyedPhysicalReplica<OfferId, DeliveryResponse> = replicaClient.createKeyedReplica(
        name = "productDelivery",
        childName = { "productDelivery_${it.value}" },
        settings = KeyedReplicaSettings(maxCount = 20),
        childSettings = { ReplicaSettings(staleTime = 1.minutes) },
        fetcher = KeyedFetcher { offerId -> catalogOfferApi.getLogisticOffer(offerId.value, deviceIdSource.getDeviceId().value).data },
    )

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchOffers(offerIds: List<OfferId>): List<ProductDetails> = coroutineScope {
        // coroutineScope makes fetchOffers wait for any coroutines the continuation starts in this
        // scope, and a failure in one of them cancels the rest.
        ProductDetailsFetchContinuation(offerIds, this@ProductDetailsRepositoryImpl).invoke(this) as List<ProductDetails>
    }

    override suspend fun refreshOffer(offerId: OfferId): Boolean {
        stream.value = offerId
        try {
            offersStore.getData(offerId, forceRefresh = true)
        } finally {
            stream.value = null
        }
        return true
    }

    override suspend fun fetchDetails(offerId: Long, productId: String?, skuId: String?, deviceId: String?): Boolean {
        // A null deviceId falls back to the id from the device id source.
        val delivery = catalogOfferApi.getLogisticOffer(offerId, deviceId ?: deviceIdSource.getDeviceId().value).data
        deliveryReplicaFlow.setData(OfferId(offerId), delivery)
        return true
    }

    override suspend fun updateReplica(offerId: Long, skuId: Long, isFavorite: Boolean) {
        val key = OfferId(offerId)
        // An offer whose details are not loaded is left alone, so a favourite toggle never creates
        // an entry.
        if (offersStore.getCurrentState(key)?.data == null) return
        offersStore.mutateData(key) { it.withUpdatedIsFavorite(ProductId(skuId), isFavorite) }
    }
}
