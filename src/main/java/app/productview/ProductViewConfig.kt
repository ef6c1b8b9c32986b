/*
 * Defines a shared app.productView operation request whose product body carries ids mapping
 * displayPages to Home.
 */
package app.productview

import app.galvenor.OperationRequests
import app.model.IdsHolder
import app.model.OperationBodyRequest
import app.model.ProductAction
import cloud.galvenor.mobile_sdk.models.operation.Ids

val productViewRequest = OperationRequests.OperationRequest(
    "app.productView",
    OperationBodyRequest(
        product = ProductAction(IdsHolder(Ids("displayPages" to "Home"))),
    ),
)
