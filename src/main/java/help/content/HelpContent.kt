package help.content

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.banner2.SlotLayout as SlotContainer
import app.banner2.showState as StateContainer
import app.ui.utils.PagedItems
import filter.FilterInfo
import filter.FilterStore

@Composable
fun StoresFilterScreen(component: StoresFilterComponent) {
    // Screen body: the stores content filling the whole screen.
    SlotContainer(
        leadingSlot = StoreFilterComposables.topBarLambda,
        content = { StoresFilterContent(component, Modifier.fillMaxSize()) },
    )
}

@Composable
fun StoresFilterContent(component: StoresFilterComponent, modifier: Modifier) {
    // Reading the three states here makes any change to them recompose this content.
    // GUESS (names): the stores are filterInfo(); the list's "apply enabled" is hasStoreSelected and
    // the close mode is isApplyEnabled (true while neither the parent nor this copy has a store),
    // as the brands filter pairs hasActiveFilters and areFiltersEmpty.
    val storesState = component.filterInfo().collectAsState()
    val queryState = component.isApplyEnabled.collectAsState()
    val listState = component.hasStoreSelected.collectAsState()
    // GUESS: the retry action is dispose(), the component's only other no-argument action.
    @Suppress("UNCHECKED_CAST")
    StateContainer(
        state = storesState.value as PagedItems<Any>,
        modifier = modifier,
        onRetryClick = component::dispose,
    ) { filterInfo, isLoading ->
        FilterContentComposable(modifier, component, listState, queryState)(filterInfo as FilterInfo, isLoading)
    }
}

@Composable
fun HelpItemList(storesFilterComponent: StoresFilterComponent, list: List<FilterStore>, modifier: Modifier) {
    val filterValues = storesFilterComponent.filtersState().collectAsState()
    // Passed to every row, which hands it to its click handler.
    val focusManager = LocalFocusManager.current
    // Whether the search field holds text: its trailing icon shows only while it is empty.
    val headerState = storesFilterComponent.messages().hasText.collectAsState()
    // List content gets a bottom padding of 16.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 16.dp),
        content = LazyColumnBuilder(list, storesFilterComponent, headerState, filterValues, focusManager),
    )
}
