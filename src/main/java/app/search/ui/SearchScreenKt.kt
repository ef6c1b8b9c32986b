/*
 * Composes the search screen. SearchScreen fills a scaffold: its toolbar shows the query with
 * search, clear and filters actions, and its body is SearchContent followed by the sorting dialog.
 * SearchContent builds a column around a widget that is given refresh and retry callbacks. Each
 * function gets its own composer from composer.o and turns component values into holders through
 * e1_2.b. It hands those holders to SearchToolbarContent and SearchResultsContent, which cast them
 * when read. Afterwards it registers a restart lambda if V() returns a scope.
 */
package app.search.ui

import alignment.Alignments
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.q1_2
import app.ui.utils.LoadableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.banner2.PullRefreshLceWidget
import app.ui.showDialog
import app.ui.utils.PagedItems
import app.ui.utils.withInsets
import kotlin.jvm.internal.Intrinsics
import layout.Arrangements
import layout.ColumnPolicies
import unnamed.c_2 as ComposerOutline
import node.ComposeNode as UiNode
import widgets.ScreenScaffold
import androidx.compose.runtime.A
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w

/**
 * When bit 2 of changed is set, modifier is ignored and androidx.compose.ui.Modifier is used instead.
 */
fun SearchScreen(
    component: SearchResultComponent,
    modifier: androidx.compose.ui.e_2?,
    composer: androidx.compose.runtime.h_2,
    resourceId: Int,
    changed: Int
) {
    // With changed 2, even an explicit modifier is replaced; with changed 0, a null modifier stays
    // null.
    val finalModifier = if ((changed and 2) != 0) androidx.compose.ui.Modifier else modifier
    val screenComposer = composer.o(725697476)
    val searchItems = component.query()
    // This holder becomes SearchToolbarContent's isSearchEnabled and is cast to Boolean there, so
    // isFilterEnabled() supplies Boolean values.
    val isSearchEnabled = e1_2.b(
        component.isFilterEnabled(),
        screenComposer
    )
    // This holder isn't read here; it travels through SearchToolbarContent into
    // FiltersButtonContent, where its value becomes the button's integer.
    val resultCount = e1_2.b(
        component.selectedFiltersCount(),
        screenComposer
    )
    ScreenScaffold(
        finalModifier,
        rememberComposableLambda(
            9882553,
            screenComposer,
            { toolbarComposer: androidx.compose.runtime.h_2, toolbarChanged: Int ->
                if ((toolbarChanged and 11) == 2 && toolbarComposer.r()) {
                    // Reached when the bits of toolbarChanged masked by 11 equal 2 and r() is
                    // true; toolbarChanged 2 can land here, but 3 never does, since 3 and 11 is 3.
                    toolbarComposer.w()
                } else {
                    // searchItems.value is read on every run, since query() isn't wrapped by
                    // e1_2.b. SearchInitFunction's invoke calls component.onSearchBarClick, and
                    // ClearSearchFunction's calls onNewSearchClick.
                    toolbar.SearchButtonToolbar(
                        searchItems.value,
                        SearchInitFunction(
                            0,
                            component,
                            SearchResultComponent::class.java,
                            "onSearchClick",
                            "onSearchClick()V",
                            0
                        ),
                        null,
                        null,
                        2131231291,
                        ClearSearchFunction(
                            0,
                            component,
                            SearchResultComponent::class.java,
                            "onClearSearchClick",
                            "onClearSearchClick()V",
                            0
                        ),
                        5,
                        SearchButtonToolbar,
                        rememberComposableLambda(
                            931055615,
                            toolbarComposer,
                            SearchToolbarContent(isSearchEnabled, component, resultCount)
                        ),
                        false,
                        null,
                        0L,
                        toolbarComposer,
                        113249280,
                        0,
                        3588
                    )
                }
            }
        ),
        null,
        rememberComposableLambda(
            -1913367877,
            screenComposer,
            { contentComposer: androidx.compose.runtime.h_2, contentChanged: Int ->
                if ((contentChanged and 11) == 2 && contentComposer.r()) {
                    contentComposer.w()
                } else {
                    // SearchContent receives finalModifier, so a defaulted modifier reaches it as
                    // androidx.compose.ui.Modifier.
                    SearchContent(component, finalModifier, contentComposer, 8)
                    // showDialog follows SearchContent in the same lambda, so both are skipped
                    // together. It gets component.sortingDialogControl(), Modifier.withInsets()
                    // and BottomSheetContent.
                    showDialog(
                        component.sortingDialogControl(),
                        androidx.compose.ui.Modifier.withInsets(),
                        true,
                        0L,
                        0L,
                        null,
                        BottomSheetContent,
                        contentComposer,
                        12583304,
                        120
                    )
                }
            }
        ),
        screenComposer,
        3120,
        4
    )
    // The restart lambda passes finalModifier rather than modifier, and changed unchanged, with
    // updateChangedFlags(9) in the resourceId slot.
    val scope = screenComposer.V()
    if (scope != null) {
        // Restarts this screen on recomposition
        scope.d = { restartComposer: androidx.compose.runtime.h_2, _: Int ->
            SearchScreen(component, finalModifier, restartComposer, updateChangedFlags(9), changed)
        }
    }
}

fun SearchContent(
    component: SearchResultComponent,
    modifier: androidx.compose.ui.e_2?,
    composer: androidx.compose.runtime.h_2,
    changed: Int
) {
    val contentComposer = composer.o(736671651)
    val pagingItems = e1_2.b(
        component.searchResult(),
        contentComposer
    )
    // These holders reach SearchResultsContent by position, so the local names don't match the
    // parameters there. productsState's holder becomes pagingState and is cast to PagedState.
    // selectedFiltersCount's becomes columnCount and is cast to Number. productCardState's becomes
    // filters as OfferId?, cartProducts's becomes brands as a List, and sortingOption's becomes
    // sortOption.
    val filters = e1_2.b(
        component.productsState(),
        contentComposer
    )
    val searchItems = component.query()
    val resultCount = e1_2.b(
        component.selectedFiltersCount(),
        contentComposer
    )
    val categories = e1_2.b(
        component.productCardState(),
        contentComposer
    )
    val selectedFilters = e1_2.b(
        component.cartProducts(),
        contentComposer
    )
    val sortingOption = e1_2.b(
        component.sortingOption(),
        contentComposer
    )
    // Column filling the screen with the paged search results
    val fillModifier = androidx.compose.foundation.layout.f_2.c
    val measurePolicy = ColumnPolicies.columnMeasurePolicy(
        Arrangements.top,
        Alignments.Companion.start,
        contentComposer,
        0
    )
    val keyHash = contentComposer.P
    val locals = contentComposer.P()
    val materialized = androidx.compose.ui.c_2.c(contentComposer, fillModifier)
    val nodeFactory = UiNode.Companion.nodeFactory
    contentComposer.q()
    // The steps run in a fixed order: q(), then t(nodeFactory) when O is true or A() otherwise.
    // Then come the measure policy, locals, the key hash and finally the modifier, each paired
    // with its UiNode setter.
    if (contentComposer.O) {
        contentComposer.t(nodeFactory)
    } else {
        contentComposer.A()
    }
    q1_2.a(contentComposer, measurePolicy, UiNode.Companion.setMeasurePolicy)
    q1_2.a(contentComposer, locals, UiNode.Companion.setCompositionLocalMap)
    val setKeyHash = UiNode.Companion.SetCompositeKeyHash
    if (contentComposer.O || !Intrinsics.areEqual(contentComposer.f(), keyHash)) {
        ComposerOutline.b(keyHash, contentComposer, keyHash, setKeyHash)
    }
    q1_2.a(contentComposer, materialized, UiNode.Companion.setModifier)
    // pagingItems.value is cast to PagedItems; any other type throws ClassCastException.
    PullRefreshLceWidget(
        pagingItems.value as PagedItems<Any>,
        component::refreshProducts,
        { component.onRetryClick(RefreshType.SEARCH_RESULT) },
        null,
        false,
        null,
        rememberComposableLambda(
            -1272031257,
            contentComposer,
            SearchResultsContent(
                component,
                searchItems,
                filters,
                resultCount,
                categories,
                selectedFilters,
                sortingOption
            )
        ),
        contentComposer,
        1572872,
        56
    )
    contentComposer.T(true)
    val scope = contentComposer.V()
    // The restart passes the original modifier and updateChangedFlags(changed or 1), so bit 1 is
    // set in a restarted call's changed value; changed 0 becomes updateChangedFlags(1).
    if (scope != null) {
        scope.d = { c: androidx.compose.runtime.h_2, _: Int -> SearchContent(component, modifier, c, updateChangedFlags(changed or 1)) }
    }
}
