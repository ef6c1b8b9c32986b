package app.catalog.productdetails

import store.DataStore
import catalog2.OfferId
import app.product3.ProductDetails
import app.productdetails.DeliveryResponse

/**
 * Репозиторий для сбора данных товаров.
 */
interface ProductDetailsRepository {

    /**
     * Обновление кеша товаров.
     */
    suspend fun fetchOffers(offerIds: List<OfferId>): List<ProductDetails>

    /**
     * Загрузка данных о товаре по его [offerId].
     */
    suspend fun refreshOffer(offerId: OfferId): Boolean

    /**
     * Загрузка данных о доставке товара.
     */
    suspend fun fetchDetails(
        offerId: Long,
        productId: String?,
        skuId: String?,
        deviceId: String?
    ): Boolean

    /**
     * Обновить локальное состояние избранного.
     */
    suspend fun updateReplica(
        offerId: Long,
        skuId: Long,
        isFavorite: Boolean
    )

    /**
     * Поток изменений товаров.
     */
    val offersFlow: DataStore<OfferId, ProductDetails>

    /**
     * Поток изменений товаров.
     */
    fun productDetailsFlow(): DataStore<OfferId, ProductDetails>

    /**
     * Поток изменений товаров.
     */
    val deliveryReplicaFlow: DataStore<OfferId, DeliveryResponse>
}
