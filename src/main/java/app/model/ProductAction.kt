/*
 * Gson model naming what a customer action targets: a product, a product group, or neither.
 */
package app.model

import com.google.gson.annotations.SerializedName

open class ProductAction {
    @SerializedName("product")
    val product: IdsHolder?

    @SerializedName("productGroup")
    val productGroup: ProductGroup?

    @SerializedName("customerAction")
    val customerAction: CustomerAction?

    constructor(product: IdsHolder, customerAction: CustomerAction? = null) {
        // Each constructor sets at most one of product and productGroup, so instances built here
        // never hold both.
        productGroup = null
        this.product = product
        this.customerAction = customerAction
    }

    constructor(productGroup: ProductGroup, customerAction: CustomerAction? = null) {
        product = null
        this.productGroup = productGroup
        this.customerAction = customerAction
    }

    /**
     * Here neither target is set, only the action.
     */
    constructor(customerAction: CustomerAction? = null) {
        product = null
        productGroup = null
        this.customerAction = customerAction
    }
}
