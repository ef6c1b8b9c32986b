/*
 * Turns a banner list and a position into a no-argument click handler that hands the banner at
 * that position to the tap callback.
 */
package banner

import app.orders.events.BannerTapAdapter as BannerClickFunction
import catalog2.Banner

class BrandItemClickAction(
    private val onBrandClick: BannerClickFunction,
    private val brands: List<Banner>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // The lookup happens at click time, so an index outside the list throws then.
        val brand = brands.get(index)
        onBrandClick.invoke(brand)
    }
}
