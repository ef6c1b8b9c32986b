package app.model

import cloud.galvenor.mobile_sdk.models.operation.request.ClientRequest
import com.google.gson.annotations.SerializedName

/**
 * The body of a CRM operation; every part is optional and left out when null.
 */
open class OperationBodyRequest(
    @SerializedName("viewProduct")
    val product: ProductAction? = null,

    @SerializedName("viewProductCategory")
    val category: CategoryAction? = null,

    @SerializedName("customer")
    val customer: CustomerAction? = null,

    @SerializedName("client")
    val client: ClientRequest? = null,

    @SerializedName("phone")
    val phoneRequest: PhoneBody? = null,
)
