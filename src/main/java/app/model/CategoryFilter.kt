package app.model

import cloud.galvenor.mobile_sdk.models.operation.Ids
import com.google.gson.annotations.SerializedName

/**
 * A product category named by its ids.
 */
open class CategoryFilter(
    @SerializedName("ids")
    val ids: Ids
)
