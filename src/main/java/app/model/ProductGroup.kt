package app.model

import cloud.galvenor.mobile_sdk.models.operation.Ids
import com.google.gson.annotations.SerializedName

/**
 * A product group named by its ids.
 */
open class ProductGroup(
    @SerializedName("ids")
    val ids: Ids
)
