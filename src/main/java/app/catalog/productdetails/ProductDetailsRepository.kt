package app.catalog.productdetails

import me.brabebex.replica.keyed.KeyedPhysicalReplica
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
    val offersFlow: KeyedPhysicalReplica<OfferId, ProductDetails>

    /**
     * Поток изменений товаров.
     */
    fun productDetailsFlow(): KeyedPhysicalReplica<OfferId, ProductDetails>

    /**
     * Поток изменений товаров.
     */
    val deliveryReplicaFlow: KeyedPhysicalReplica<OfferId, DeliveryResponse>
}
