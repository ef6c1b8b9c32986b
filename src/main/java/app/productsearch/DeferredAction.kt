/*
 * Zero-argument click action whose kind selects which captured handler to call with data taken
 * from source. Both source and target must match the casts of that kind.
 */
package app.productsearch

import catalog2.CategoryCode
import catalog2.OfferId
import app.news2.WebNewsInfo
import androidx.compose.runtime.MutableState
import catalog2.ProductId

class DeferredAction(private val kind: Int, private val target: Any, private val source: Any) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // The product id, which may be null, is appended on each call, so repeated calls add
            // duplicates.
            0 -> (target as MutableList<Long?>).add((source as Product).productId)
            1 -> { val n = source as News
                (target as NewsClickHandler)(WebNewsInfo(n.title, n.url ?: "")) }
            // The flag is set before the city change reference is called.
            2 -> { (source as MutableState<Boolean>).value = true
                (target as CityChangeReference).invoke() }
            3 -> (target as Function1<CategoryCode, Unit>).invoke(CategoryCode((source as BrandCategory).code))
            else -> { val p = source as ProductEntry
                (target as ProductClickAdapterV2).invoke(OfferId(p.offerId), ProductId(p.productId), null, null, null) }
        }
    }
}
