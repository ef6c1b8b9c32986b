/*
 * Sets out the brand landing screen's contract: the scroll position, the brand state and paged
 * landing state, user actions such as retry and opening links, and the Output events the screen
 * sends to its parent.
 */
package app.webpage

import androidx.compose.foundation.lazy.LazyListState
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.brand2.DetailedBrand
import app.brand2.NorneZaLandingData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface BrandDetailsComponent {
  val scrollState: LazyListState

  val brandState: StateFlow<LoadableState<DetailedBrand>>

  val norneZaStateFlow: MutableStateFlow<PagedState<NorneZaLandingData>>

  fun openLink(link: String)

  fun retry()

  /** Asks for the landing's next page (the list's end calls it). */
  fun onLoadNext()

  fun onCleared()

  fun openCategoriesSheet()

  sealed interface Output {
    data class NavigateOnLinkRequested(val link: String) : Output

    data object CategoriesBottomSheetRequested : Output
  }
}
