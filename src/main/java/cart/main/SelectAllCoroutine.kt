/*
 * Sets loading, saves every available product as selected, then refreshes the profile.
 */
package cart.main

import cart.Cart

internal class SelectAllCoroutine(
    private val component: CartMainComponent,
    private val products: List<Cart.Product>,
) {

    suspend fun run() {
        component.isLoading.value = true
        // Unavailable products are left out of the saved list, not sent as unselected.
        val selectedProducts = products.filter { it.isAvailable }.map { it.copy(isSelected = true) }
        component.cartRepository.setSelectedProducts(ArrayList(selectedProducts))
        component.profileFlow.refresh()
    }
}
