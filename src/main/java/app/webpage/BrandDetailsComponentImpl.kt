package app.webpage

import A.LazyListState
import Fi.brandFlow
import Gi.withKey
import app.catalog.brands.BrandsRepository
import app.errors.ErrorHandler
import app.webpage.BrandDetailsComponent.Output
import catalog2.BrandCode
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.LandingOutputHandler
import app.dior.NorneZaRepository
import app.ui.utils.observeReplica
import app.ui.utils.stateOf
import m5.ComponentContext

internal class BrandDetailsComponentImpl(
  componentContext: ComponentContext,
  brandCode: String,
  norneZaId: Long,
  private val onOutput: LandingOutputHandler,
  norneZaRepository: NorneZaRepository,
  errorHandler: ErrorHandler,
  brandsRepository: BrandsRepository
) : ComponentContext by componentContext, BrandDetailsComponent {

  /**
   * Starts scrolled to the top: first item, zero offset.
   */
  override val scrollState = LazyListState(0, 0)

  override val brandState = stateOf(
    flow = brandFlow(brandsRepository.getBrandsSource(), BrandCode(brandCode)),
    simple = this,
    errorHandler = errorHandler
  )

  /**
   * Keyed by norneZaId, so each landing id gets its own state entry.
   */
  private val norneZaState = norneZaRepository.stateFlow().withKey(norneZaId)

  override val norneZaStateFlow = norneZaState.observeReplica(
    clientMethod = this,
    errorHandler = errorHandler
  )

  /**
   * Reloads only the shop-in-shop data; brandState is not refreshed here.
   */
  override fun retry() {
    norneZaState.refresh()
  }

  /**
   * Invalidates this id's keyed entry when the component is cleared.
   */
  override fun onCleared() {
    norneZaState.invalidate()
  }

  override fun openCategoriesSheet() {
    onOutput.invoke(Output.CategoriesBottomSheetRequested)
  }

  override fun openLink(link: String) {
    onOutput.invoke(Output.NavigateOnLinkRequested(link))
  }
}
