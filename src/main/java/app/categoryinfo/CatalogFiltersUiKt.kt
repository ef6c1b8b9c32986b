/*
 * Composes the category filters sheet. renderFiltersSheet fills the two slot lambdas of a sheet
 * layout: one calls handleSearchResultClick for the search header and animated filters row, the
 * other calls getCategoryTitle for the state-driven category content. It then adds a clear-filters
 * bar wired to CategoryScreen.onClearFiltersClick. One ListScrollState from
 * component.scrollState() is shared by all three functions. On every exit path, each function
 * assigns a restart block to the d field of V()'s result when that result is not null.
 */
package app.categoryinfo

import alignment.Alignments
import android.content.Context
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.m1_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import animation.TransitionScope
import animation.VisibilityHost
import animation.VisibilityScope
import catalog.category.CategoryInfo
import composables.LambdaFactory
import composeext.GroupSteps
import filterwidgets.ClearFiltersBar
import filterwidgets.SearchHeader
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Lambda
import layout.ArrangementHolder
import layout.ColumnLayout
import lists.ListScrollState
import migration.MigrationHelpers
import nodes.KeyHashUpdater
import recompose.ChangedFlags
import screenkit.DestinationVisibility
import screenkit.LoadState
import screenkit.SheetEventBinding
import snapshots.SortConfig
import uikit.SheetLayout
import uikit.StateContent
import uinode.NodeOps
import androidx.compose.runtime.A
import androidx.compose.runtime.E
import androidx.compose.runtime.L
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
import androidx.compose.runtime.x

class CatalogFiltersUiKt {
    companion object {
        /**
         * Despite the names, colorPalette is a TransitionScope and onSearchClick a
         * VisibilityScope. The transition scope only shapes the modifier for the header slot,
         * while both scopes are passed on to getCategoryTitle.
         */
        fun renderFiltersSheet(component: CategoryScreen, colorPalette: TransitionScope?, onSearchClick: VisibilityScope?, content: h_2, changed: Int, default: Int) {
            val composer = content.o(-1525604694)
            // Bits 2 and 4 of the defaults mask reset the optional scopes.
            val colorPalette_ = if ((default and 2) != 0) null else colorPalette
            val onSearchClick_ = if ((default and 4) != 0) null else onSearchClick
            // The scroll state is read once here and captured by both slot lambdas. Despite the
            // variable name, it is passed down as a ListScrollState.
            val searchClickCallback = component.scrollState()
            SheetLayout.render(androidx.compose.foundation.layout.f_2.c, LambdaFactory.create(-1518085163, composer, object : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
                override fun invoke(p1: Any?, p2: Any?): Any? {
                    val innerComposer = p1 as h_2
                    // When (p2 and 0xb) == 2 and r() is true, only w() runs and
                    // handleSearchResultClick is not called.
                    if (((p2 as Number).toInt() and 0xb) == 2 && innerComposer.r()) {
                        innerComposer.w()
                    } else {
                        var modifier: Modifier = Modifier
                        val scope = colorPalette_
                        // sharedModifier may return null even for a given scope; in that case the
                        // plain Modifier is kept.
                        if (scope != null) {
                            val shared = TransitionScope.sharedModifier(scope, modifier)
                            if (shared != null) {
                                modifier = shared
                            }
                        }
                        handleSearchResultClick(searchClickCallback, component, modifier, innerComposer, 64)
                    }
                    return Unit
                }
            }), null, LambdaFactory.create(1904471571, composer, object : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
                override fun invoke(p1: Any?, p2: Any?): Any? {
                    val innerComposer = p1 as h_2
                    if (((p2 as Number).toInt() and 0xb) == 2 && innerComposer.r()) {
                        innerComposer.w()
                    } else {
                        // In getCategoryTitle the two optional scopes arrive as the parameters
                        // named modifier and visibilityScope.
                        getCategoryTitle(component, searchClickCallback, colorPalette_, onSearchClick_, innerComposer, 4104)
                    }
                    return Unit
                }
            }), composer, 3126, 4)
            // The bar gets the screen's applied filters and a function reference that calls
            // onClearFiltersClick on the captured screen each time it fires.
            ClearFiltersBar.render(
                androidx.compose.foundation.layout.e_2.h(androidx.compose.foundation.layout.f_2.a, 16f, 0.0f, 2),
                component.appliedFilters(),
                object : FunctionReferenceImpl(0, component, CategoryScreen::class.java, "onClearFiltersClick", "onClearFiltersClick()V", 0), Function0<Any?> {
                    override fun invoke(): Any? {
                        (receiver as CategoryScreen).onClearFiltersClick()
                        return Unit
                    }
                },
                composer, 70
            )
            // The rerun passes the already-resolved scopes together with the same default mask. A
            // scope nulled by a default bit therefore stays null.
            composer.V()?.let {
                it.d = object : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
                    override fun invoke(p1: Any?, p2: Any?): Any? {
                        val innerComposer = p1 as h_2
                        val changed1 = ChangedFlags.update(changed or 1)
                        val changed2 = default
                        renderFiltersSheet(component, colorPalette_, onSearchClick_, innerComposer, changed1, changed2)
                        return Unit
                    }
                }
            }
        }

        /**
         * Parameter names do not match their types: colorPalette is the CategoryScreen,
         * onSearchClick the ListScrollState and modifier a TransitionScope. Seven screen streams
         * are read through e1_2.b, three values are kept across calls in composer slots, and all
         * of them flow into the StateContent content lambda.
         */
        fun getCategoryTitle(colorPalette: CategoryScreen, onSearchClick: ListScrollState, modifier: TransitionScope?, visibilityScope: VisibilityScope?, composer: h_2, changed: Int) {
            val composer2 = composer.o(1519782638)
            // Only categoryState is held as m1_2. Its value is cast to LoadState for StateContent
            // below.
            val itemWidth: m1_2<*> = e1_2.b(colorPalette.categoryState(), composer2)
            val filterCategories: k0_2<*> = e1_2.b(colorPalette.filterCategories(), composer2)
            val filteredItemData: k0_2<*> = e1_2.b(colorPalette.filtersCount(), composer2)
            val activeFilters: k0_2<*> = e1_2.b(colorPalette.activeFilters(), composer2)
            val viewedItems: k0_2<*> = e1_2.b(colorPalette.viewedItems(), composer2)
            val orderedItemIds: k0_2<*> = e1_2.b(colorPalette.productsCount(), composer2)
            val modalAnchors: k0_2<*> = e1_2.b(colorPalette.modalAnchors(), composer2)
            val context = composer2.x(LocalContext) as Context
            composer2.L(-1630062959)
            // This follows the remember pattern. When f() yields Composer.Empty, a
            // MigrationHelpers is built from the LocalContext and passed to E(); otherwise the
            // value from f() is used.
            var currentIndex = composer2.f()
            val empty = androidx.compose.runtime.Composer.Empty
            if (currentIndex == empty) {
                currentIndex = MigrationHelpers(context)
                composer2.E(currentIndex)
            }
            val migrationHelpers = currentIndex as MigrationHelpers
            // Same pattern through GroupSteps.nextRemembered: on Empty, a new e1_2.g(false) holder
            // is stored, and it travels on as dialogVisible.
            var rememberedIndex = GroupSteps.nextRemembered(-1630060975, composer2, false)
            if (rememberedIndex == empty) {
                rememberedIndex = e1_2.g(false)
                composer2.E(rememberedIndex)
            }
            val dialogVisible = rememberedIndex as k0_2<*>
            composer2.T(false)
            // layoutConfig is the Boolean from isShown for the "CatalogFiltersSorting" destination
            // on the scroll state. It is passed both to K_2.d and into ModalHandler.
            val layoutConfig = DestinationVisibility.isShown(onSearchClick, "CatalogFiltersSorting", true, composer2, changed shr 3 and 0xe or 0x1b0)
            composer2.L(-1630054826)
            var activeFiltersCount = composer2.f()
            if (activeFiltersCount == empty) {
                // SortConfig is created once in the same way and reaches the content lambda as
                // sortConfig.
                activeFiltersCount = SortConfig<Any?>()
                composer2.E(activeFiltersCount)
            }
            val sortConfig = activeFiltersCount as SortConfig<*>
            composer2.T(false)
            androidx.compose.runtime.K_2.d(composer2, layoutConfig, ModalHandler(colorPalette, layoutConfig, null))
            SheetEventBinding.bind(colorPalette.sheetEvents(), onSearchClick, composer2, changed and 0x70 or 8)
            val fill = androidx.compose.foundation.layout.f_2.c
            // StateContent gets the load state, IndexedAction kind 0, and MultiActionLambda kind
            // 0, which calls onRetry on the screen. Its content lambda is built by
            // getBrandTranslatedName from every value read above, including the remembered
            // MigrationHelpers, SortConfig and dialogVisible holder.
            StateContent.render(
                itemWidth.value as LoadState,
                IndexedAction(0, colorPalette),
                MultiActionLambda(0, colorPalette),
                fill, false, null,
                LambdaFactory.create(1837590983, composer2, getBrandTranslatedName(onSearchClick, colorPalette, filterCategories, filteredItemData, orderedItemIds, sortConfig, modifier, visibilityScope, activeFilters, viewedItems, modalAnchors, migrationHelpers, dialogVisible)),
                composer2, 1575944, 48
            )
            // Unlike the other two functions, the restart block here is a RestartLambda built from
            // the four original parameters and changed.
            composer2.V()?.let {
                it.d = RestartLambda(colorPalette, onSearchClick, modifier, visibilityScope, changed, 0)
            }
        }

        /**
         * Renders the search header and the animated filters row inside a column node. When the
         * category load state holds no CategoryInfo data, nothing is composed: only the restart
         * block is set before returning.
         */
        fun handleSearchResultClick(scrollState: ListScrollState, colorPalette: CategoryScreen, onSearchClick: Modifier, content: h_2, changed: Int) {
            val composer = content.o(1730045515)
            // The cast allows null data, and null takes the early-return path.
            val filtersState = (e1_2.b(colorPalette.categoryState(), composer).value as LoadState).data as CategoryInfo?
            if (filtersState == null) {
                // On the early-return path the restart block is a ComposableWrapperWithCallback of
                // kind 0, which also reruns this function.
                composer.V()?.let {
                    it.d = ComposableWrapperWithCallback(scrollState, colorPalette, onSearchClick, changed)
                }
                return
            }
            val sortState_: k0_2<*> = e1_2.b(colorPalette.filtersCount(), composer)
            val sortOptions_: k0_2<*> = e1_2.b(colorPalette.productsCount(), composer)
            // currentSortId is the Boolean from isShown for "CatalogFiltersSorting". Its negation
            // is the first argument to VisibilityHost.animate below.
            val currentSortId = DestinationVisibility.isShown(scrollState, "CatalogFiltersSorting", true, composer, changed and 0xe or 0x1b0)
            val measurePolicy = ColumnLayout.columnPolicy(ArrangementHolder.columnArrangement, Alignments.Defaults.columnHorizontal, composer, 0)
            val currentDensity = composer.P
            val currentLayoutDirection = composer.P()
            val nestedScrollConnection = androidx.compose.ui.c_2.c(composer, onSearchClick)
            val painter = NodeOps.Setters.create
            composer.q()
            if (composer.O) {
                composer.t(painter)
            } else {
                composer.A()
            }
            q1_2.a(composer, measurePolicy, NodeOps.Setters.setMeasurePolicy)
            q1_2.a(composer, currentLayoutDirection, NodeOps.Setters.setLocals)
            val setKeyHash = NodeOps.Setters.setKeyHash
            // Same key-hash rule as in AnimatedFiltersContent, here gated on O instead of l().
            if (composer.O || composer.f() != currentDensity) {
                KeyHashUpdater.update(currentDensity, composer, currentDensity, setKeyHash)
            }
            q1_2.a(composer, nestedScrollConnection, NodeOps.Setters.setModifier)
            // The header shows the category name and summary.rowCount, and it gets a
            // ComponentFunctionReference naming onSearchClick on the screen.
            SearchHeader.render(
                filtersState.category.name,
                filtersState.summary.rowCount,
                ComponentFunctionReference(0, colorPalette, CategoryScreen::class.java, "onSearchClick", "onSearchClick()V", 0, 0),
                composer, 0, 0
            )
            // The filtersCount stream arrives in AnimatedFiltersContent as weightState and
            // productsCount as countState. The button therefore shows the filters count and the
            // label the products count.
            VisibilityHost.animate(!currentSortId, null, null, null, null, LambdaFactory.create(-352465091, composer, AnimatedFiltersContent(colorPalette, sortState_, sortOptions_)), composer, 1572870, 30)
            composer.T(true)
            composer.V()?.let {
                // On the normal path the restart block is a ComposableWrapper of kind 0 holding
                // the same four values.
                it.d = ComposableWrapper(scrollState, colorPalette, onSearchClick, changed)
            }
        }
    }
}
