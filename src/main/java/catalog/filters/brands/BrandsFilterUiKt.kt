/*
 * Brands filter screen built on FilterActions. The content places the toolbar lambda in the
 * leading slot and the status view as the body. The status view turns the filter-info load state
 * into FilterInfoItem, and the list renders grouped brands lazily. Every piece reads the
 * component's StateFlows as Compose State, so each emission recomposes only its readers.
 */
package catalog.filters.brands

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import filter.FilterInfo
import app.ui.utils.PagedItems
import androidx.compose.ui.unit.dp
import app.banner2.SlotLayout
import app.banner2.showState
import b0.v_2
import filter.GroupedBrands
import catalog.filters.brands.BrandsFilterComposables.actionLambda

@Composable
fun BrandsFilterContent(
    component: FilterActions,
    modifier: Modifier = Modifier,
) {
    SlotLayout(
        modifier = modifier,
        leadingSlot = actionLambda,
        content = {
            BrandsFilterStatus(
                actions = component
            )
        }
    )
}

@Composable
fun BrandsFilterStatus(
    actions: FilterActions,
    modifier: Modifier = Modifier
) {
    // Collecting a StateFlow starts from its current value, so the first composition already shows
    // the component's present data.
    val state = actions.getFilterInfoFlow().collectAsState()
    // Both flags go on as State objects rather than values, so FilterInfoItem reads them itself;
    // note that isLoading feeds closeRequested.
    val isLoading = actions.isLoading().collectAsState()
    val applyEnabled = actions.isApplyEnabled().collectAsState()

    // The load state is cast to a wildcard type for showState, and each loaded item is cast back
    // to FilterInfo; retry goes to the component's onRetryClick.
    @Suppress("UNCHECKED_CAST")
    showState(
        state = state.value as PagedItems<Any>,
        modifier = modifier,
        onRetryClick = actions::onRetryClick
    ) { filterInfo, filterEnabled ->
        FilterInfoItem(
            modifier = modifier,
            actions = actions,
            applyEnabled = applyEnabled,
            closeRequested = isLoading
        )(filterInfo as FilterInfo, filterEnabled)
    }
}

@Composable
fun BrandsFilterList(
    actions: FilterActions,
    groupedItems: GroupedBrands,
    modifier: Modifier = Modifier,
) {
    val selection = actions.getSelectionFlow().collectAsState()
    // remember keeps one instance across recompositions while this list stays in the composition.
    val brandSelection = remember { v_2<String, Unit>() }
    val platformLocal = LocalFocusManager.current

    // Whether the search field has text: its search icon shows only while it is empty.
    val resultState = actions.getResultState()
    val closeState = resultState.hasText.collectAsState()

    // FilterLazyListBuilder receives the search-text presence as applyState, the working selection
    // as closeState, and the focus manager.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 16.dp),
        content = FilterLazyListBuilder(
            filterState = groupedItems,
            actions = actions,
            applyState = closeState,
            brandSelection = brandSelection,
            closeState = selection,
            focusManager = platformLocal
        )
    )
}
