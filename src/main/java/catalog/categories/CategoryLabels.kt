/*
 * Holds one product-view operation for each of five fixed screens, each built by
 * ProductViewOperations.productViewOperation from a screen id string. As object properties, they
 * are all created once, on first access.
 */
package catalog.categories

import app.galvenor.OperationRequests.ProductViewOperations

object CategoryLabels {
    val promotions = ProductViewOperations.productViewOperation(
        screenId = "Promotions"
    )

    val help = ProductViewOperations.productViewOperation(
        screenId = "Help"
    )

    val beautyServices = ProductViewOperations.productViewOperation(
        screenId = "BeautyServices"
    )

    val events = ProductViewOperations.productViewOperation(
        screenId = "Events"
    )

    val stores = ProductViewOperations.productViewOperation(
        screenId = "Stores"
    )
}
