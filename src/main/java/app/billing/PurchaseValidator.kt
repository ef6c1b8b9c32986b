/*
 * Declares checks on a store purchase record and a product listing item.
 */
package app.billing

import store.ProductListing
import store.PurchaseRecord

interface PurchaseValidator {
    fun validateInApp(purchase: PurchaseRecord): Boolean

    fun validateInAppVersion(product: ProductListing.Item): Boolean
}
