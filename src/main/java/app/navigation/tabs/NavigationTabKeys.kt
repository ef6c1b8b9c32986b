/*
 * Builds three keys once with ProductViewOperations.productViewOperation, named Cart, Orders and
 * OrderPlacement.
 */
package app.navigation.tabs

import app.galvenor.OperationRequests

internal object NavigationTabKeys {
    val cartKey = OperationRequests.ProductViewOperations.productViewOperation("Cart")
    val ordersKey = OperationRequests.ProductViewOperations.productViewOperation("Orders")
    val orderPlacementKey = OperationRequests.ProductViewOperations.productViewOperation("OrderPlacement")
}
