/*
 * Forwards analytics events to the Insider SDK, with a different call sequence for each event
 * subtype. Custom events pass their name first, then each optional parameter pair, then a final
 * call. Product events pass id, name, taxonomy array, a fixed shop URL, price and currency, and
 * may attach a quantity.
 */
package analytics

import analytics.events.AnalyticsEvent
import com.useinsider.insider.j_2

class InsiderEventHandler : EventHandler {
    /**
     * The lazy delegate defers reading j_2.d until the first handled event, then reuses that
     * value.
     */
    private val insider by lazy { j_2.d }
    override fun handle(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.CustomEvent -> {
                with(insider.n(event.name)) {
                    // A null params collection skips the loop; otherwise every pair is passed in
                    // iteration order.
                    event.params?.forEach { (param, value) ->
                        b(param, value)
                    }
                    d()
                }
            }

            // The item list of this event is never set, so handling it always fails.
            is AnalyticsEvent.ProductListEvent -> throw NullPointerException()

            is AnalyticsEvent.ProductEvent -> {
                val product = insider.a(
                    event.productId, event.name, event.taxonomy.toTypedArray(), "https://shop.example", event.price, event.currency
                )
                // Quantity goes under the "qu" key only when product.a holds and quantity is above
                // zero, so 0 or negative counts are left out.
                if (product.a && event.quantity > 0)
                    product.b.put("qu", event.quantity)

                insider.f(event.productId, product)
            }
        }
    }
}
