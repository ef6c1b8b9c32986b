package com.valnodor.mobileapp.features.catalog.presentation

import navigation.ComponentUtils
import app.category.ui2.CategoryViewModel

/**
 * Обработчик выходных событий компонента выбора подкатегории.
 * Выполняет переходы в стеке каталога либо передаёт событие родительскому компоненту.
 */
class SearchActionHandler(
    private val receiver: RealCatalogComponent,
) : (CategoryViewModel.CategoryEvent) -> Unit {
    /**
     * Events other than the five checked here are ignored.
     */
    override fun invoke(p1: CategoryViewModel.CategoryEvent) {
        val event: CategoryViewModel.CategoryEvent = p1
        val navigation = this.receiver.stack
        if (event is CategoryViewModel.CategoryEvent.CategoryProductsRequested) {
            val category: String = event.category
            // Navigation events go through ComponentUtils.replaceAllConfiguration on the
            // receiver's stack; only TelviDexRequested leaves the catalog stack.
            ComponentUtils.replaceAllConfiguration(
                stack = navigation,
                configuration = RealCatalogComponent.ChildConfig.CategoryInfo(category),
            )
        } else if (event is CategoryViewModel.CategoryEvent.SearchRequested) {
            ComponentUtils.replaceAllConfiguration(
                stack = navigation,
                configuration = RealCatalogComponent.ChildConfig.Search,
            )
        } else if (event is CategoryViewModel.CategoryEvent.SubcategoryRequested) {
            val categoryCode: String = event.categoryCode
            ComponentUtils.replaceAllConfiguration(
                stack = navigation,
                configuration = RealCatalogComponent.ChildConfig.SubcategoryChoosing(categoryCode),
            )
        } else if (event is CategoryViewModel.CategoryEvent.ProductRequested) {
            val offerId: Long = event.offerId
            val query: String = event.query
            val position: String = event.position
            val productId = event.productId
            val source: String = event.source
            // ProductDetails takes offerId, source, query, position, a null fifth argument, then
            // productId; this is not the order the event's fields are read in.
            ComponentUtils.replaceAllConfiguration(
                stack = navigation,
                configuration = RealCatalogComponent.ChildConfig.ProductDetails(
                    offerId,
                    source,
                    query,
                    position,
                    null,
                    productId,
                ),
            )
        } else if (event is CategoryViewModel.CategoryEvent.TelviDexRequested) {
            val offerId: Long = event.offerId
            val source: String = event.source
            val position: String = event.position
            val productId = event.productId
            val query: String = event.query
            // Short details are not opened in this stack; the request goes to the parent with
            // productId second, followed by query, source and position.
            this.receiver.onOutput(
                CatalogComponent.Request.TelviDexRequested(offerId, productId, query, source, position),
            )
        }
    }
}
