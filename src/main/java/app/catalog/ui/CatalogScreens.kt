/*
 * showCatalogScreen collects the component's flows and wraps the content in a pull-to-refresh
 * loading widget, drawing an overlay toolbar for a brand that has a page. showProductGrid lays out
 * brand sections and paged products in a two-column lazy grid whose items come from
 * CatalogGridContent. It also wires onEndReached to the load-more callback. Each function opens a
 * restart group and, on exit, registers a lambda that reruns it with the same inputs.
 */
package app.catalog.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.AppOverlayToolbar
import app.banner2.PullRefreshLceWidget
import app.brand2.BrandSection
import app.brand2.DetailedBrand
import app.catalog.ui4.trackingFlingBehavior
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import catalog2.CartItem
import catalog2.ProductsPageResult

object CatalogScreens {
    @JvmStatic
    fun showProductGrid(
        sections: List<BrandSection>,
        products: List<CartItem>,
        pagedItems: PagedState<ProductsPageResult>,
        listState: LazyGridState,
        itemCallbacks: OnProductGroupClickRef,
        headerCallbacks: OnListingFavoriteClickRef,
        footerCallbacks: OnCartClickRef,
        selectionCallbacks: OnProductClickRef,
        groupCallbacks: OnBannerClickRef,
        gridCallbacks: OnDescriptionClickRef,
        clickCallbacks: OnLoadMoreRef,
        ComposerStub: Composer,
        flags: Int,
        flags1: Int
    ) {
        val composer = ComposerStub.startRestartGroup(-1178258441)
        // The composer finds each remembered value by its place in the slot table, so these two
        // remember blocks must keep their order.
        composer.startReplaceableGroup(907791124)
        var rememberedValue = composer.rememberedValue()
        // Created on first composition only. The Long id set then survives recompositions and
        // reaches every ProductSectionItem through CatalogGridContent.
        if (rememberedValue === Composer.Empty) {
            rememberedValue = SnapshotStateSet<Long>()
            composer.updateRememberedValue(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val selection = rememberedValue as SnapshotStateSet<Long>
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(907793233)
        var progressValue = composer.rememberedValue()
        if (progressValue === Composer.Empty) {
            // Progress starts at 0 and is handed both to trackingFlingBehavior and to each product
            // item's AnimatedOverlay.
            progressValue = mutableFloatStateOf(0.0F)
            composer.updateRememberedValue(progressValue)
        }
        val progress = progressValue as MutableFloatState
        composer.endReplaceableGroup()
        // True only when a page is loaded and it reports hasNextPage. Null data, as before the
        // first page, gives false.
        val isEnabled = pagedItems.data?.hasNextPage == true
        val shiftedFlags = flags shr 3
        listState.onEndReached(
            pagedItems,
            isEnabled,
            clickCallbacks,
            composer,
            (flags shr 9 and 0xe) or 0x40 or (shiftedFlags and 0x70) or (flags1 shl 9 and 0x1c00)
        )
        val spacing = 16.dp
        val horizontalSpacing = Arrangement.spacedBy(spacing)
        val verticalSpacing = Arrangement.spacedBy(spacing)
        // Two fixed columns with 32 dp bottom padding and no reverse layout. The same 16 dp serves
        // as side padding, row gap and column gap.
        LazyVerticalGrid(
            GridCells.Fixed(2),
            Modifier.padding(horizontal = spacing),
            listState,
            PaddingValues(bottom = 32.dp),
            verticalSpacing,
            horizontalSpacing,
            trackingFlingBehavior(progress, composer),
            false,
            null,
            CatalogGridContent(
                sections,
                groupCallbacks,
                products,
                itemCallbacks,
                footerCallbacks,
                selectionCallbacks,
                gridCallbacks,
                pagedItems,
                listState,
                selection,
                progress,
                headerCallbacks
            ),
            composer,
            (shiftedFlags and 0x380) or 0x1b0c30,
            0,
            784
        )
        // endRestartGroup returns null when this call cannot be recomposed. Otherwise
        // CatalogGridFunction replays it with the same arguments and the original flags.
        composer.endRestartGroup()?.updateScope(
            CatalogGridFunction(
                sections,
                products,
                pagedItems,
                listState,
                itemCallbacks,
                headerCallbacks,
                footerCallbacks,
                selectionCallbacks,
                groupCallbacks,
                gridCallbacks,
                clickCallbacks,
                flags,
                flags1
            )
        )
    }

    @JvmStatic
    fun showCatalogScreen(component: CatalogComponent, ComposerStub: Composer, flags: Int) {
        val composer = ComposerStub.startRestartGroup(1656327281)
        // Only state.value is read here. toolbarState and actionState go unread to ToolbarActions.
        val state = component.state.collectAsState(composer)
        val toolbarState = component.toolbarState.collectAsState(composer)
        val actionState = component.actionState.collectAsState(composer)
        // Slot content for the brand the widget supplies; the Boolean argument is ignored. When
        // the brand bits in changed are unset, dirty records whether the brand changed (4) or not
        // (2). The body is skipped when dirty masked by 0x28b equals 130 and the composer is
        // skipping. A brand whose page is null draws nothing.
        val content: (DetailedBrand, Boolean, Composer, Int) -> Unit = { brand, _, brandComposer, changed ->
            val dirty = if ((changed and 0xe) == 0) changed or (if (brandComposer.changed(brand)) 4 else 2) else changed
            if ((dirty and 0x28b) == 130 && brandComposer.skipping) {
                brandComposer.skipToGroupEnd()
            } else if (brand.page != null) {
                AppOverlayToolbar(
                    null,
                    rememberComposableLambda(788139960, brandComposer, ToolbarLogoButton(component, brand)),
                    null,
                    rememberComposableLambda(
                        613017658,
                        brandComposer,
                        ToolbarActions(brand, component, toolbarState, actionState)
                    ),
                    brandComposer,
                    3120,
                    5
                )
            }
        }
        // Both refresh callbacks point to component.onRefresh.
        PullRefreshLceWidget(
            state.value,
            component::onRefresh,
            component::onRefresh,
            null,
            false,
            null,
            rememberComposableLambda(487745539, composer, content),
            composer,
            1572872,
            56
        )
        // Recomposition calls the screen again with fixed flags 9 rather than the incoming flags.
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope { scopeComposer: Composer, _: Int ->
                showCatalogScreen(component, scopeComposer, updateChangedFlags(9))
            }
        }
    }
}
