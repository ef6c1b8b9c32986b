/*
 * Builds the operation requests that the app sends for product and category views. The five
 * listing requests are each built once, on first use of the object, by calling
 * productViewOperation with a fixed view name. Brand and category requests are built fresh on
 * every call. Each one wraps the given code in an Ids map under the "website" key.
 */
package app.catalog5

import app.galvenor.OperationRequests
import app.model.CategoryFilter
import cloud.galvenor.mobile_sdk.models.operation.Ids

object ProductListings {
    val brands =
        app.galvenor.OperationRequests.ProductViewOperations.productViewOperation("Brands")
    val discounts =
        app.galvenor.OperationRequests.ProductViewOperations.productViewOperation("Discounts")
    val newArrivals =
        app.galvenor.OperationRequests.ProductViewOperations.productViewOperation("NewArrivals")
    val favorites =
        app.galvenor.OperationRequests.ProductViewOperations.productViewOperation("Favorites")
    val allProducts =
        app.galvenor.OperationRequests.ProductViewOperations.productViewOperation("AllProducts")

    /**
     * The brand code is sent as a product id under the "app.productView" operation, not as a
     * category filter.
     */
    fun productViewForBrand(brandCode: String): app.galvenor.OperationRequests.OperationRequest {
        return OperationRequests.OperationRequest(
            operationSystemName = "app.productView",
            operationBody = app.model.OperationBodyRequest(
                product = app.model.ProductAction(
                    product = app.model.IdsHolder(
                        productIds = Ids(
                            "website" to brandCode
                        )
                    )
                )
            )
        )
    }

    /**
     * The numeric code is turned into text before it goes into Ids, so 42 is sent as "42".
     */
    fun categoryViewFor(categoryCode: Long): app.galvenor.OperationRequests.OperationRequest {
        return OperationRequests.OperationRequest(
            operationSystemName = "app.categoryView",
            operationBody = app.model.OperationBodyRequest(
                category = app.model.CategoryAction(
                    productCategory = CategoryFilter(
                        Ids(
                            "website" to categoryCode.toString()
                        )
                    )
                )
            )
        )
    }
}
