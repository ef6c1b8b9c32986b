/*
 * Routes a no-argument callback by kind: 0 calls onTagsClick on the controller, 1 calls onRefresh,
 * and any other value calls onSelviVikClick. A receiver of the wrong type throws
 * ClassCastException.
 */
package productdetail

import offers.PersonalOffersActions
import refresh.RefreshController

internal class FunctionReferenceAdapter(
    private val kind: Int,
    private val receiver: Any
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                (receiver as ProductDetailsController).onTagsClick()
            }
            1 -> {
                (receiver as RefreshController).onRefresh()
            }
            else -> {
                (receiver as PersonalOffersActions).onSelviVikClick()
            }
        }
    }
}
