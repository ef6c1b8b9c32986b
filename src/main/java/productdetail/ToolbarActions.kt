/*
 * Fills a toolbar slot with a node, spaced by 16f, that holds a favorite button and a share
 * button. The favorite button's tint depends on the isFavorite flag passed in and on the product's
 * own isFavorite, and its click runs ActionCallback branch 0. The share button uses the invert
 * tint in every case and dispatches through DispatchShareRef.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.valnodor.mobileapp.R
import app.product3.ProductDetails
import catalog.DispatchShareRef
import app.theme.CustomColors
import uikit.ClickableIconButton

internal class ToolbarActions(
    private val titleRes: Int,
    private val isFavorite: Boolean,
    private val colors: CustomColors,
    private val product: ProductDetails,
    private val viewModel: ProductDetailsController,
    private val navigator: s0.a_2
): Function3<y.i_2, Composer, Int, Unit> {
    override fun invoke(receiver: y.i_2, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Emits a row node that holds the favorite and share buttons.
            val arrangement = y.b_2.g(16f)
            val modifier = Modifier
            val measurePolicy = y.m0_2.a(arrangement, d0.c_2.a_2.j, composer, 6)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = androidx.compose.ui.c_2.c(composer, modifier)
            val nodeFactory = C0.g_2.a_2.b_5
            // A composer without an applier stops composition here with a NullPointerException,
            // after m9.b_2.d() runs.
            if (composer.applier == null) {
                m9.b_2.d()
                throw NullPointerException()
            }
            // Node setup keeps a fixed order: start the reusable node, create it when inserting or
            // reuse the existing one, set the node's values, emit the children, then close it with
            // endNode.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            androidx.compose.runtime.q1_2.a(composer, measurePolicy, C0.g_2.a_2.g_4)
            androidx.compose.runtime.q1_2.a(composer, localMap, C0.g_2.a_2.f_4)
            val setCompositeKeyHash = C0.g_2.a_2.j
            // The key hash is applied only on first insertion or when it differs from the
            // remembered value, so unchanged recompositions skip that update.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.q1_2.a(composer, materializedModifier, C0.g_2.a_2.d_4)
            val iconColors = colors.icon
            // A true isFavorite argument wins over the product's state: (true, any) gives invert,
            // (false, true) gives primary, (false, false) gives disabled.
            val tint =
                if (isFavorite) {
                    iconColors.invert
                } else if (product.isFavorite) {
                    iconColors.primary
                } else {
                    iconColors.disabled
                }
            ClickableIconButton(
                titleRes,
                null,
                tint,
                null,
                ActionCallback(product, navigator, viewModel, 0),
                composer,
                0,
                10,
            )
            ClickableIconButton(
                R.drawable.ic_share,
                null,
                iconColors.invert,
                null,
                DispatchShareRef(1, viewModel),
                composer,
                0,
                10,
            )
            composer.endNode()
        }
    }
}
