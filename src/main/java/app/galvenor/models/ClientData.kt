package app.galvenor.models

import app.model.CustomerAction
import catalog2.Email
import catalog2.UserName
import com.google.gson.annotations.SerializedName

/**
 * The customer's data in the CRM's "clientEditing" operation, after a profile edit.
 */
class ClientData(
    @SerializedName("authenticationTicket") val authTicket: String,
    @SerializedName("lastName") val lastName: UserName?,
    @SerializedName("firstName") val firstName: UserName?,
    @SerializedName("middleName") val middleName: UserName?,
    @SerializedName("email") val email: String?,
    @SerializedName("mobilePhone") val mobilePhone: catalog2.Phone,
) : CustomerAction()
