/*
 * Emits a toolbar row with two icon buttons spaced 16dp apart. The first uses the icon and color
 * passed in and runs a kind-0 ToolbarIconAction with the product, navigator and controller. The
 * second uses a fixed icon tinted with the primary icon color and runs a kind-2 ScreenActionRef on
 * the controller.
 */
package productdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.unit.dp
import app.product3.ProductDetails
import app.theme.CustomColors
import cart.main.ShopActions
import app.categoryinfo.ScreenActionRef
import app.banner2.IconButton

internal class TitleToolbarContent2(
    private val iconRes: Int,
    private val colorValue: Long,
    private val customColors: CustomColors,
    private val viewModel: ProductDetailsController,
    private val uiState: ProductDetails,
    private val navController: ShopActions
) : Function3<Any, Composer, Int, Unit> {

    override fun invoke(thisTitleToolbar: Any, composer: Composer, changed: Int) {
        // Skips only when the masked change bits report nothing changed and the composer allows
        // skipping, leaving the previous row in place.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row of toolbar icons spaced 16.dp apart
            val measurePolicy = rowMeasurePolicy(Arrangement.spacedBy(16.dp), Alignment.Top, composer, 6)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            // The row gets a plain Modifier, and its spacing comes only from the measure policy.
            val modifier = composer.materializeModifier(Modifier)
            val factory = C0.g_2.a_2.b_5
            if (composer.applier == null) {
                invalidApplier()
            }
            // A new row node is created on first insertion and reused afterwards. The key hash is
            // applied again only when it changed.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<Any?>(composer).set(measurePolicy, C0.g_2.a_2.g_4)
            Updater<Any?>(composer).set(localMap, C0.g_2.a_2.f_4)
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, C0.g_2.a_2.j)
            }
            Updater<Any?>(composer).set(modifier, C0.g_2.a_2.d_4)
            IconButton(
                iconRes,
                null,
                colorValue,
                null,
                ToolbarIconAction(uiState, navController, viewModel, 0),
                composer,
                0,
                10
            )
            IconButton(
                2131231372,
                null,
                customColors.icon.primary,
                null,
                ScreenActionRef(2, viewModel),
                composer,
                0,
                10
            )
            // Closes the single row node opened above, after both buttons are emitted into it.
            composer.endNode()
        }
    }
}
