/*
 * Lays out a loaded landing page as a padded lazy column that asks for the next page when
 * scrolling reaches the end. The end-reached trigger and the column share the component's scroll
 * state. The item builder receives the landing data, the component and both state holders.
 */
package app.webpage

import A.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import Cc.FiltersButtonCallback
import G.LazyListBuilder
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.Function4
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import app.brand2.NorneZaLandingData
import y.Arrangement

internal class LandingContentLambda(
  private val scrollState: LazyListState,
  private val component: BrandDetailsComponent,
  private val brandStateFlow: State<PagedState<NorneZaLandingData>>,
  private val norneZaStateFlow: State<LoadableState<NorneZaLandingData>>
) : Function4<NorneZaLandingData, Boolean, Composer, Int, Unit> {

  override operator fun invoke(p1: NorneZaLandingData, p2: Boolean, p3: Composer, p4: Int) {
    var p4 = p4
    if (p4 and 0xE == 0) {
      p4 = p4 or if (p3.changed(p1)) 4 else 2
    }
    // Runs unless the flags show the landing data unchanged and the composer can skip.
    if (p4 and 0x28B != 130 || !p3.skipping) {
      // Paging stops once the landing reports no next page, because that flag enables the
      // end-reached trigger.
      scrollState.onEndReached(
        pagedState = brandStateFlow.value,
        enabled = p1.hasNextPage,
        callback = FiltersButtonCallback(1, component),
        composer = p3,
        changed = 64
      )
      LazyColumn(
        modifier = Modifier
          .padding(horizontal = 16.dp),
        state = scrollState,
        contentPadding = PaddingValues(bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        null,
        null,
        false,
        null,
        LazyListBuilder(p1, component, norneZaStateFlow, brandStateFlow, 1),
        p3,
        24966,
        488
      )
    } else {
      p3.skipToGroupEnd()
    }
  }
}
