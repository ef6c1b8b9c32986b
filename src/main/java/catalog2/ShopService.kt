package catalog2

import Fi.Observable
import cj.FavoriteSource
import kotlinx.coroutines.flow.MutableStateFlow

interface ShopService {

    suspend fun setMarketingOptIn(marketingOptIn: Boolean): Any?

    fun observeProfile(): Observable

    fun profileEvents() : FavoriteSource

    suspend fun deleteAddress(address: Long): Any?

    fun observeCart(): Observable

    /**
     * The nullable parameters accept null for any field.
     */
    suspend fun updateAddress(address: Long, userPosition: String?, name: String?, speciality: String?): Any?

    fun loadingState(): MutableStateFlow<Boolean>

    /**
     * offerId defaults to null, so callers may pass only productId and grade.
     */
    suspend fun submitReview(offerId: OfferId? = null, productId: Long, grade: Int): Any?
}
