/*
 * Opens the loaded brand's logo link through the component, and expects brand data with a logo to
 * be present.
 */
package app.webpage

import androidx.compose.runtime.State
import app.ui.utils.LoadableState
import app.brand2.DetailedBrand

internal class BrandLinkClickLambda(
  private val brandState: State<LoadableState<DetailedBrand>>,
  private val component: BrandDetailsComponent
) : Function0<Unit> {

  override fun invoke() = component.openLink(link = brandState.value.data!!.logo!!.url)
}
