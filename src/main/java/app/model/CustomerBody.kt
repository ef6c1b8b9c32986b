package app.model

import cloud.galvenor.mobile_sdk.models.operation.CustomFields
import com.google.gson.annotations.SerializedName

/**
 * A customer named by the CRM's authentication ticket, with the custom fields to set.
 */
class CustomerBody(
    @SerializedName("authenticationTicket")
    val authenticationTicket: String,
    customFields: CustomFields? = null,
) : CustomerAction(customFields)
