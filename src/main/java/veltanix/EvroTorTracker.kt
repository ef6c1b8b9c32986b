package veltanix

import catalog2.OrderItem
import catalog2.ProductId
import catalog2.UserProfile

/**
 * Публичный API для трекинга событий EvroTor.
 */
interface EvroTorTracker {

    /**
     * Просмотр карточки товара.
     */
    fun onProductView(productId: ProductId)

    /**
     * Фиксация заказа.
     */
    fun onOrder(
        orderId: Long,
        items: List<OrderItem>,
    )

    /**
     * Поиск.
     */
    fun onSearch(query: String)

    /**
     * Просмотр главной страницы.
     */
    fun onMainPageView(
        screenInfo: String,
        categoryIds: List<*>,
    )

    /**
     * Привязка пользователя.
     */
    fun setUser(user: UserProfile, enabled: Boolean)

    /**
     * Просмотр категории.
     */
    fun onCategoryView(categoryId: String)
}
