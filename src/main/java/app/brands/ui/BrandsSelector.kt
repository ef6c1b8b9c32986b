/*
 * Selects the nameplate list from a loadable brand state and returns an empty list while the state
 * has no data, so callers never receive null.
 */
package app.brands.ui

import app.brand2.BrandListInfo
import catalog2.Nameplate
import app.ui.utils.LoadableState

object BrandsSelector : (LoadableState<BrandListInfo>) -> List<Nameplate> {
   override fun invoke(state: LoadableState<BrandListInfo>): List<Nameplate> {
      return state.data?.nameplates ?: emptyList()
   }
}
