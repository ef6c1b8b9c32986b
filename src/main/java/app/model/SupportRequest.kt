/*
 * Gson model for a support request: subscription flag, brand, point of contact and topic, each
 * optional and null by default.
 */
package app.model

import com.google.gson.annotations.SerializedName

open class SupportRequest(
    @SerializedName("isSubscribed")
    val isSubscribed: Boolean? = null,

    @SerializedName("brand")
    val brand: String? = null,

    @SerializedName("pointOfContact")
    val pointOfContact: PointOfContact? = null,

    @SerializedName("topic")
    val topic: String? = null,

    )
