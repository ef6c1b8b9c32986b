/*
 * Shows a bottom-sheet dialog whose content lists selection products with their click handlers and
 * count. The call is wrapped in a restart group, so a recomposition can rerun just this function
 * with the same arguments.
 */
package app.cart

import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags

/**
 * Every argument except changed is forwarded unchanged; the restart callback passes a fixed flag
 * value instead of the caller's.
 */
fun showCartSelectionDialog(
    dialogControl: app.ui.DialogControl<kotlin.Unit, kotlin.Unit>,
    selectionProducts: kotlin.collections.List<app.catalog2.Product>,
    offerId: catalog2.OfferId?,
    cartProductIds: kotlin.collections.List<catalog2.ProductId>,
    onProductCardClick: kotlin.Function5<kotlin.Unit, kotlin.Unit, kotlin.Unit, kotlin.Unit, kotlin.Unit, kotlin.Unit>,
    onCartIconClick: kotlin.Function5<kotlin.Unit, kotlin.Unit, kotlin.Unit, kotlin.Unit, kotlin.Unit, kotlin.Unit>,
    onFavoriteIconCLick: kotlin.Function2<kotlin.Unit, kotlin.Unit, kotlin.Unit>,
    count: kotlin.Int,
        composer: androidx.compose.runtime.Composer, changed: kotlin.Int
) {
    // Opens the restart group that the endRestartGroup call below closes and attaches the rerun
    // to.
    val restartComposer = composer.startRestartGroup(-883448928)

    // The sheet's content is a composable lambda built inside the restart composer, so recomposing
    // it tracks the captured products, ids and handlers.
    app.ui.BottomSheet.showDialog(dialogControl, androidx.compose.ui.Modifier, true, 0L, 0L, null, composableLambda(restartComposer, -1144574038, true, BottomSheetContent3(selectionProducts, offerId, cartProductIds, onProductCardClick, onCartIconClick, onFavoriteIconCLick, count)), restartComposer, 12583304, 120)

    // Runs this function again when its scope is recomposed
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        showCartSelectionDialog(dialogControl, selectionProducts, offerId, cartProductIds, onProductCardClick, onCartIconClick, onFavoriteIconCLick, count, nextComposer, updateChangedFlags(2318913))
    }
}
