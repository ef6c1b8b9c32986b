/*
 * Models operation requests for the event handler and provides a factory for the product-view
 * operation.
 */
package app.galvenor

import app.model.IdsHolder
import app.model.OperationBodyRequest
import app.model.ProductAction
import cloud.galvenor.mobile_sdk.models.operation.Ids

sealed interface OperationRequests {
    class OperationRequest(
        val operationSystemName: String,
        val operationBody: OperationBodyRequest
    ) : OperationRequests

    /**
     * Because this is the companion object, callers reach its factory as
     * OperationRequests.productViewOperation(...).
     */
    companion object ProductViewOperations {
        fun productViewOperation(
            screenId: String,
        ): OperationRequest {
            // Names the operation "app.productView" and identifies the product by an Ids pair
            // mapping "displayPages" to the screen id.
            return OperationRequest(
                operationSystemName = "app.productView",
                operationBody = OperationBodyRequest(
                    product = ProductAction(
                        product = IdsHolder(
                            Ids(
                                "displayPages" to screenId
                            )
                        )
                    )
                )
            )
        }
    }
}
