package app.model

import cloud.galvenor.mobile_sdk.models.operation.Ids
import com.google.gson.annotations.SerializedName

/**
 * A product (or brand) named by its ids.
 */
open class IdsHolder(
    @SerializedName("ids")
    val productIds: Ids
)
