/*
 * Composable body for one loaded CategoryInfo. It starts a load-more effect from the paging state
 * and counts the grid entries placed before the products for a FilterEffect. It also remembers an
 * overscroll float shared with the fling behaviour and hosts the grid whose content
 * CatalogGridContent builds.
 */
package app.categoryinfo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import catalog.category.CategoryInfo
import content.ComposableFunction4
import kotlin.Unit
import kotlin.jvm.internal.Ref
import paging.PagingEffects
import paging.PagingState
import q.y0_2
import q.y_2
import scope.ScreenScope
import scrolling.FlingBehaviors
import androidx.compose.runtime.d

class CatalogItemContent(
    val gridState: B.Z_2,
    val screen: CategoryScreen,
    val filterState: MutableState<*>,
    val sortState: MutableState<*>,
    val selectedIndex: MutableState<*>,
    val elapsedTime: b0.t_2<Long>,
    val tracker: y0_2,
    val navController: y_2,
    val pagingState: MutableState<*>,
    val productsState: MutableState<*>,
    val adBannerText: MutableState<*>,
    val coroutineScope: ScreenScope,
    val isLoading: MutableState<Boolean>
) : ComposableFunction4 {
    override fun invoke(categoryInfoArg: Any?, nestedScrollConnectionArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        val categoryInfo = categoryInfoArg as CategoryInfo
        nestedScrollConnectionArg as Boolean
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Unless the caller already set the bits under 0xe, dirty gets 4 when composer.changed
        // reports a new categoryInfo and 2 when it is unchanged.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(categoryInfo)) 4 else 2) else changed
        // The body is skipped and the previous output kept only when the masked flags equal 130
        // and the composer is skipping.
        if ((dirty and 0x28b) == 130 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // This is the same state later passed as pagingResultState, so LoadMoreEffect and the
            // loading-next-page entry read one PagingState.
            val pagingValue = filterState.value as PagingState
            PagingEffects.LoadMoreEffect(
                gridState,
                pagingValue,
                categoryInfo.productsData.isLoading,
                EmptyCallback(0, screen),
                composer,
                64
            )
            // Number of grid items placed before the products
            val imageLoadingCount = Ref.IntRef()
            // Starts at 1 and is set, not incremented, to 2 for a banner. With a banner,
            // subcategories and some products the count ends at 3, matching Banner, Subcategories
            // and CatalogFiltersSorting.
            imageLoadingCount.element = 1
            if (categoryInfo.banner != null) {
                imageLoadingCount.element = 2
            }
            if (categoryInfo.category.subcategories.isNotEmpty()) {
                imageLoadingCount.element++
            }
            // An empty product list adds one more, so with no banner, no subcategories and no
            // products the count is 2.
            if (categoryInfo.productsData.products.isEmpty()) {
                imageLoadingCount.element++
            }
            androidx.compose.runtime.K_2.d(
                composer,
                gridState.h.a(),
                FilterEffect(gridState, screen, imageLoadingCount, categoryInfo, null)
            )
            composer.startReplaceableGroup(-1864366094)
            var remembered = composer.rememberedValue()
            // Composer.Empty marks the first composition. Storing the new state keeps one
            // MutableFloatState across recompositions, so the fling behaviour and
            // CatalogGridContent keep sharing it.
            if (remembered === Composer.Empty) {
                remembered = mutableFloatStateOf(0f)
                composer.updateRememberedValue(remembered)
            }
            val hideOverscrollState = remembered as MutableFloatState
            composer.endReplaceableGroup()

            val fillModifier = androidx.compose.foundation.layout.f_2.c
            val columns = B.b_2.a_2(2)
            val defaultArrangement = y.b_2.a
            // One spacing value feeds both the arrangement and the content padding, so changing it
            // moves both together.
            val spacing = 16f
            val arrangement = y.b_2.h(spacing, d0.c_2.a_2.n)
            val contentPadding = androidx.compose.foundation.layout.e_2.a(spacing, 0f, 2)
            val flingBehavior = FlingBehaviors.rememberFlingBehavior(hideOverscrollState, composer)
            B.i_2.b(
                columns,
                fillModifier,
                gridState,
                contentPadding,
                null,
                arrangement,
                flingBehavior,
                false,
                null,
                CatalogGridContent(
                    categoryInfo = categoryInfo,
                    screen = screen,
                    filterState = sortState,
                    sortState = selectedIndex,
                    handler = gridState,
                    gridState = hideOverscrollState,
                    elapsedTime = elapsedTime,
                    tracker = tracker,
                    navController = navController,
                    pagingState = pagingState,
                    productsState = productsState,
                    adBannerText = adBannerText,
                    coroutineScope = coroutineScope,
                    isLoading = isLoading,
                    pagingResultState = filterState
                ), composer, 1_575_984, 0, 816
            )
        }
        return Unit
    }

}
