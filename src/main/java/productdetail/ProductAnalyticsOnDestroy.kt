/*
 * A lifecycle callback that, on destroy, builds product, category and query records from the
 * product details captured at construction and sends a stop-view tracking event. All the other
 * callbacks do nothing.
 */
package productdetail

import analytics2.StopView
import app.product.mapping.ProductMapper
import app.product3.ProductDetails
import com.arkivanov.essenty.lifecycle.Lifecycle
import tracker.sendEvent

internal class ProductAnalyticsOnDestroy(
    private val details: ProductDetails,
    private val component: RealProductDetailsComponent
) : Lifecycle.Callbacks {
    
    override fun b() {
    }
    
    override fun c() {
    }
    
    override fun onStart() {
    }
    
    override fun onStop() {
    }
    
    override fun onCreate() {
    }
    
    override fun onDestroy() {
        val productVolume = details.price
        val brandName = details.brand.name
        // This is read from the component at destroy time, while the details were fixed when the
        // callback was built.
        val isDeferred = component.isDeferred
        val category = details.category
        val name = details.name
        // A null vendor code becomes an empty string for the event field, but the mappers below
        // still receive the raw nullable value.
        val vendorCode = details.vendorCode.orEmpty()
        val productRecord = ProductMapper.toProductRecord(
            id=details.vendorCode,
            name = name,
            amount = productVolume
        )
        val categories = listOf(ProductMapper.toCategoryNode(category))
        val queryServiceParams = ProductMapper.toQueryParams(
            id = details.vendorCode,
            brand = brandName,
            productCategory = category
        )
        component.tracker.sendEvent(StopView(
            isDeferred,
            productRecord,
            vendorCode,
            name,
            queryServiceParams,
            categories
        ))
    }
}
