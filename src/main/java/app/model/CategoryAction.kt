/*
 * Gson model pairing an optional category filter and customer action, both null by default.
 */
package app.model

import com.google.gson.annotations.SerializedName

open class CategoryAction(
    @SerializedName("productCategory")
    val productCategory: CategoryFilter? = null,

    @SerializedName("customerAction")
    val customerAction: CustomerAction? = null
)
