package app.cart3

import kotlinx.serialization.Serializable

/**
 * Запрос на установку/обновление нескольких товаров в корзине.
 *
 * @param deviceId ID устройства. Может быть null.
 * @param products Список товаров для установки. Может быть null.
 */
@Serializable
class SetProductsInCartRequest(
    val deviceId: String?,
    val products: List<SetProductInCartRequest>?,
) {
    /**
     * Not a data class; two requests with equal lists still compare unequal.
     */
    companion object
}
