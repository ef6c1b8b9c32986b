/*
 * Sets loading, saves all given products as unselected, then refreshes the profile; unlike
 * select-all it keeps unavailable products in the list.
 */
package cart.main

import cart.Cart

internal class UnselectAllCoroutine(
    private val component: CartMainComponent,
    private val products: List<Cart.Product>
) {

    suspend fun run() {
        component.isLoading.value = true
        val selectedProducts = products.map { it.copy(isSelected = false) }
        component.cartRepository.setSelectedProducts(ArrayList(selectedProducts))
        component.profileFlow.refresh()
    }
}
