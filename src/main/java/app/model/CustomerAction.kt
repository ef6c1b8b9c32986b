package app.model

import cloud.galvenor.mobile_sdk.models.operation.CustomFields
import com.google.gson.annotations.SerializedName

/**
 * The customer's action with its custom fields.
 */
open class CustomerAction(
    @SerializedName("customFields")
    val customFields: CustomFields? = null
)
