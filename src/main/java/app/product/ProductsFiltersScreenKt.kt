/*
 * Compose UI for the filtered products screen. FiltersSection places a search header above a
 * pull-to-refresh product grid and adds a clear-filters button. Header and grid read the same
 * ProductsViewModel flows and the view model's single LazyGridState. Both compute
 * isFiltersExpanded from that state with the same key, so they agree on it. The grid also forwards
 * that flag to the view model through setLoading.
 */
package app.product

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.utils.HandleScrollCommandsSimple
import app.ui.utils.rememberHasKey
import app.banner2.FiltersSectionLayout
import app.banner2.PullRefreshLceWidget
import dev.icerock.moko.resources.compose.localized

/**
 * Collects every flow the grid needs and hands the current values to ProductsFilterGridContent
 * inside the load, error and content wrapper.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ProductsFilterGrid(
    lazyGridState: LazyGridState,
    component: ProductsViewModel,
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?
) {
    // Each collectAsState recomposes this function when its flow emits. The categories value is
    // fed from cartProducts.
    val loadState by component.loadState.collectAsState()
    val filters by component.filters.collectAsState()
    val resultCount by component.resultCount.collectAsState()
    val searchResults by component.searchResults.collectAsState()
    val categories by component.cartProducts.collectAsState()
    val sorting by component.sortingState.collectAsState()
    val selectedCategories by component.selectedCategories.collectAsState()
    val errorState by component.errorState.collectAsState()

    val context = LocalContext.current
    // remember keeps one provider, built with the context at first composition, so recompositions
    // do not rebuild it.
    val productIconProvider = remember { ProductIconProvider(context) }

    // Uses the same grid state, key and default as SearchFiltersHeader, so both places derive the
    // same flag.
    val isFiltersExpanded = rememberHasKey(lazyGridState, "ProductsFiltersSorting", true)
    // The map survives recomposition and is passed down to the content. Writes to it recompose the
    // code that reads it.
    val ids = remember { SnapshotStateMap<Int, Boolean>() }
    // Runs at first composition and again whenever the flag changes, passing each value to
    // setLoading.
    LaunchedEffect(isFiltersExpanded) {
        component.setLoading(isFiltersExpanded)
    }

    // Hands the view model's events flow to the scroll-command handler together with this grid
    // state.
    HandleScrollCommandsSimple(
        scrollCommands = component.events,
        appContext = lazyGridState
    )

    // reloadProducts serves both pull-to-refresh and the retry button. The content lambda ignores
    // both of its parameters and uses the values collected above.
    PullRefreshLceWidget(
        state = loadState,
        onRefresh = component::reloadProducts,
        onRetryClick = { component.reloadProducts() },
        modifier = Modifier.fillMaxSize(),
    ) { _, _ ->
        ProductsFilterGridContent(
            lazyGridState = lazyGridState,
            component = component,
            filtersState = filters,
            selectedCategories = selectedCategories,
            errorState = errorState,
            productIconProvider = productIconProvider,
            resultCount = resultCount,
            sorting = sorting,
            ids = ids,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
            searchResults = searchResults,
            categories = categories
        )
    }
}

/**
 * Entry point that combines header, grid and clear-filters button. The transition scopes are
 * optional and default to null.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun FiltersSection(
    component: ProductsViewModel,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    // Taking the grid state from the view model gives the header and the grid one shared instance.
    val lazyGridState = component.listState
    FiltersSectionLayout(
        Modifier.fillMaxSize(),
        searchComponent = {
            val modifier = sharedTransitionScope?.let {
                with(it) { Modifier.skipToLookaheadSize() }
            } ?: Modifier
            SearchFiltersHeader(lazyGridState, component, modifier)
        },
        gridComponent = {
            ProductsFilterGrid(lazyGridState, component, sharedTransitionScope, animatedVisibilityScope)
        }
    )
    // Receives the resultCount flow itself rather than a collected value, with clearSearch as its
    // action.
    ClearFiltersButton(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        component.resultCount,
        component::clearSearch
    )
}

/**
 * Composes nothing until the load state has data. It then shows the localized title and sort
 * option and, while filters are collapsed, the count and the helper button.
 */
@Composable
private fun SearchFiltersHeader(
    lazyGridState: LazyGridState,
    component: ProductsViewModel,
    modifier: Modifier
) {
    val loadState by component.loadState.collectAsState()
    // This early return also skips the resultCount and sorting collections below while data is
    // null.
    val content = loadState.data ?: return
    val resultCount by component.resultCount.collectAsState()
    val sorting by component.sortingState.collectAsState()
    val isFiltersExpanded = rememberHasKey(lazyGridState, "ProductsFiltersSorting", true)

    Column(modifier = modifier) {
        SearchFiltersRow(
            searchQuery = content.title.localized(),
            selectedSortOption = sorting,
            onSearchClick = component::refresh
        )

        // Unscoped variant, not ColumnScope.AnimatedVisibility
        androidx.compose.animation.AnimatedVisibility(!isFiltersExpanded) {
            // Shown only while isFiltersExpanded is false, with AnimatedVisibility's default enter
            // and exit animations.
            AdaptiveLayout(
                searchComponent = {
                    WeightedCountColumn(
                        component = component,
                        resultCount = resultCount,
                        sorting = sorting
                    )
                },
                closeComponent = {
                    FiltersHelperParametersButton(
                        component = component
                    )
                }
            )
        }
    }
}
