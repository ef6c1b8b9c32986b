/*
 * Reads the nameplate list from loaded product details, returning an empty list when there are no
 * details or no nameplates.
 */
package productdetail

import app.product3.ProductDetails
import app.ui.utils.LoadableState
import catalog2.Nameplate

object ProductSelectionsSelector : (LoadableState<ProductDetails>) -> List<Nameplate> {
    
    override fun invoke(it: LoadableState<ProductDetails>): List<Nameplate> {
        return it.data?.nameplates ?: emptyList()
    }
}
