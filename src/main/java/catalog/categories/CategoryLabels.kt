package catalog.categories

import app.galvenor.ProductViewOperations

/**
 * Holds one product-view operation per category. They are created once, on first access to the
 * object, keyed by these system names.
 */
object CategoryLabels {
    val promotions = ProductViewOperations.productViewOperation(
        operationSystemName = "Promotions"
    )

    val help = ProductViewOperations.productViewOperation(
        operationSystemName = "Help"
    )

    val beautyServices = ProductViewOperations.productViewOperation(
        operationSystemName = "BeautyServices"
    )

    val events = ProductViewOperations.productViewOperation(
        operationSystemName = "Events"
    )

    val stores = ProductViewOperations.productViewOperation(
        operationSystemName = "Stores"
    )
}
