/*
 * Chooses the product screen style from the loaded details' brand code: the Dior style for one
 * specific brand code, the normal style for any other.
 */
package productdetail

import app.product3.ProductDetails
import app.productdetail.ProductStyle
import app.ui.utils.LoadableState

object DiorThemeSelector : (LoadableState<ProductDetails>) -> ProductStyle {
    
    override fun invoke(detailsState: LoadableState<ProductDetails>): ProductStyle {
        // A null anywhere along this chain, including details that have not loaded yet, falls to
        // the else branch and gives Normal.
        return when (detailsState.data?.brand?.code?.value) {
            "christian_dior" -> ProductStyle.Dior
            else             -> ProductStyle.Normal
        }
    }
}
