/*
 * On each value collected from isConfirmVisible, either zeroes the selected products' amounts
 * through the repository or clears the order number.
 */
package cart.main

import app.ui.utils.collectState
import catalog2.ProductId

internal class ClearCartCoroutine(
    private val component: CartMainComponent,
    private val selectedOnly: Boolean
) {

    suspend fun run() {
        component.isConfirmVisible.collectState {
            if (selectedOnly) {
                // Without cart data this step ends with no repository call.
                val products = component.cartFlow.value.data?.cart?.products ?: return@collectState

                // Selected products get amount 0, the others keep their amount
                val cart = products.associate { ProductId(it.productId) to (if(it.isSelected) 0 else it.amount) }

                // Selected A with amount 2 and unselected B with amount 3 are sent as {A: 0, B:
                // 3}.
                component.cartRepository.addProduct(cart)
            } else {
                component.cartRepository.clearOrderNumber()
            }
        }
    }
}
