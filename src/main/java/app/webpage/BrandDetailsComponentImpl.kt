/*
 * Implements the brand landing component on a Decompose context. The brand comes from the brands
 * source, keyed by brand code, and the landing pages come from the repository's paged flow, keyed
 * by landing id. Both are exposed as observed state, with errors passed to the error handler.
 * Retry and next-page requests go to the paged state, and navigation actions become Output events
 * for the handler.
 */
package app.webpage

import androidx.compose.foundation.lazy.LazyListState
import me.brabebex.replica.algebra.normal.withKey
import me.brabebex.replica.algebra.paged.withKey as withPagedKey
import app.catalog.brands.BrandsRepository
import app.errors.ErrorHandler
import app.webpage.BrandDetailsComponent.Output
import catalog2.BrandCode
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.LandingOutputHandler
import app.dior.DiorRepository
import app.ui.utils.observe
import app.ui.utils.stateOf
import com.arkivanov.decompose.ComponentContext

internal class BrandDetailsComponentImpl(
  componentContext: ComponentContext,
  brandCode: String,
  norneZaId: Long,
  private val onOutput: LandingOutputHandler,
  norneZaRepository: DiorRepository,
  errorHandler: ErrorHandler,
  brandsRepository: BrandsRepository
) : ComponentContext by componentContext, BrandDetailsComponent {

  override val scrollState = LazyListState(0, 0)

  override val brandState = brandsRepository.getBrandsSource().withKey(BrandCode(brandCode)).stateOf(this, errorHandler)

  /**
   * Keyed by norneZaId, so each landing id gets its own state entry.
   */
  private val norneZaState = norneZaRepository.stateFlow.withPagedKey(norneZaId)

  override val norneZaStateFlow = norneZaState.observe(this, errorHandler)

  /**
   * Retry reloads only the landing pages and does not refresh the brand state.
   */
  override fun retry() {
    norneZaState.refresh()
  }

  override fun onLoadNext() {
    norneZaState.loadNext()
  }

  override fun onCleared() {
    norneZaState.refresh()
  }

  override fun openCategoriesSheet() {
    onOutput.invoke(Output.CategoriesBottomSheetRequested)
  }

  override fun openLink(link: String) {
    onOutput.invoke(Output.NavigateOnLinkRequested(link))
  }
}
