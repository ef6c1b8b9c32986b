package app.model

import com.google.gson.annotations.SerializedName

/**
 * The customer's phone, by which the CRM joins this device to the customer.
 */
class PhoneBody(
    @SerializedName("mobilePhone")
    val phone: String,
)
