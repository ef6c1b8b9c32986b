/*
 * Maps category screen events onto the catalog. Category, search, subcategory and product events
 * each build a ChildConfig and pass it to replaceAllConfiguration on the receiver's stack. A
 * TelviDex event becomes a five-field CatalogComponent.Request, and events of any other type do
 * nothing.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import app.ui.utils.replaceAllConfiguration
import app.category.ui2.CategoryViewModel

/**
 * Обработчик выходных событий компонента выбора подкатегории.
 * Выполняет переходы в стеке каталога либо передаёт событие родительскому компоненту.
 */
internal class SearchActionHandler(
    private val receiver: RealCatalogComponent,
) : (CategoryViewModel.CategoryEvent) -> Unit {
    override fun invoke(p1: CategoryViewModel.CategoryEvent) {
        val event: CategoryViewModel.CategoryEvent = p1
        val navigation = this.receiver.stack
        if (event is CategoryViewModel.CategoryEvent.CategoryProductsRequested) {
            val category = event.category
            // Navigation events go through ComponentUtils.replaceAllConfiguration on the
            // receiver's stack; only TelviDexRequested leaves the catalog stack.
            navigation.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.CategoryInfo(category),
            )
        } else if (event is CategoryViewModel.CategoryEvent.SearchRequested) {
            navigation.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.Search,
            )
        } else if (event is CategoryViewModel.CategoryEvent.SubcategoryRequested) {
            // Subcategory and category-info configurations are built from the event's category
            // code, as in CatalogOutputHandler.
            val categoryCode = event.categoryCode
            navigation.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.SubcategoryChoosing(categoryCode),
            )
        } else if (event is CategoryViewModel.CategoryEvent.ProductRequested) {
            val offerId = event.offerId
            val query = event.query
            val position = event.position
            val productId = event.productId
            val source = event.source
            // Product details opened from here always carry productAnimationInfo = null, and the
            // other five values are copied from the event by name.
            navigation.replaceAllConfiguration(
                RealCatalogComponent.ChildConfig.ProductDetails(
                    offerId = offerId,
                    productId = productId,
                    source = source,
                    query = query,
                    position = position,
                    productAnimationInfo = null,
                ),
            )
        } else if (event is CategoryViewModel.CategoryEvent.TelviDexRequested) {
            val offerId = event.offerId
            val source = event.source
            val position = event.position
            val productId = event.productId
            val query = event.query
            // TelviDexRequested takes its values positionally as offerId, productId, query,
            // source, position, the same order CatalogOutputHandler uses. Reordering the locals in
            // this call would mix the values up unless their types differ.
            this.receiver.onOutput(
                CatalogComponent.Request.TelviDexRequested(offerId, productId, query, source, position),
            )
        }
    }
}
