/*
 * Renders a full-width box that holds a row with the cart button and, while the count is positive,
 * a quantity stepper. The box node is opened first, then the row node inside it, then the row's
 * children, and both nodes are closed in reverse order. The button reads contentState and
 * loadingState during composition, so changes to either recompose its title, icon and loading
 * flags. Button clicks go to a kind-0 ClickAction, and stepper events go to the controller through
 * kind-3 actions.
 */
package productdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.unit.dp
import app.productdetail.CartButtonState
import app.product3.ProductDetails
import app.widgets.AppButton
import app.widgets.ButtonStyle
import cart.main.ShopActions
import components.CounterStepper
import interaction.CounterAction
import shared.StepperAction
import text.resolveText
import time.serializer.applyCommonModifiers

/**
 * The three MutableState fields are read inside invoke, not at construction, so one instance shows
 * later state changes when it recomposes.
 */
internal class AnimatedPanelContent(
    private val uiState: ProductDetails,
    private val params: ButtonStyle,
    private val contentState: MutableState<CartButtonState>,
    private val loadingState: MutableState<Boolean>,
    private val navigator: ShopActions,
    private val viewModel: ProductDetailsController,
    private val countState: MutableState<Int>
) : Function3<Any, Composer, Int, Unit> {

    override fun invoke(animatedVisibilityScope: Any, composer: Composer, changed: Int) {
        val modifier = Modifier
        // Outer box of the panel
        val boxModifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)
        // Top-start alignment with propagateMinConstraints false, so the row is not forced to the
        // box's minimum constraints.
        val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxKeyHash = composer.compoundKeyHash
        val boxLocalMap = composer.currentCompositionLocalMap
        val materializedBox = composer.materializeModifier(boxModifier)
        val factory = C0.g_2.a_2.b_5
        if (composer.applier == null) {
            invalidApplier()
        }
        // On first composition a node is created from the factory, otherwise the existing node is
        // reused. The setters below then update its measure policy, locals and modifier.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<Any?>(composer).set(boxMeasurePolicy, C0.g_2.a_2.g_4)
        Updater<Any?>(composer).set(boxLocalMap, C0.g_2.a_2.f_4)
        // The key hash is stored and applied only when inserting or when it differs from the
        // remembered one, which avoids repeated apply calls on recomposition.
        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            composer.updateRememberedValue(boxKeyHash)
            composer.apply(boxKeyHash, C0.g_2.a_2.j)
        }
        Updater<Any?>(composer).set(materializedBox, C0.g_2.a_2.d_4)

        // Row holding the cart button and the counter
        val rowModifier = applyCommonModifiers(Modifier.fillMaxWidth().height(IntrinsicSize.Min))
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocalMap = composer.currentCompositionLocalMap
        val materializedRow = composer.materializeModifier(rowModifier)
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<Any?>(composer).set(rowPolicy, C0.g_2.a_2.g_4)
        Updater<Any?>(composer).set(rowLocalMap, C0.g_2.a_2.f_4)
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            composer.updateRememberedValue(rowKeyHash)
            composer.apply(rowKeyHash, C0.g_2.a_2.j)
        }
        Updater<Any?>(composer).set(materializedRow, C0.g_2.a_2.d_4)

        val buttonModifier = applyCommonModifiers(modifier.padding(16.dp).then(with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0F, true) }))
        val isInCart = contentState.value is CartButtonState.InCart
        // && binds tighter than ||. InCart gets the icon whatever isFavorite is, NotifyMe gets it
        // only when isFavorite is true, and every other state gets null.
        val iconRes = if (isInCart || contentState.value is CartButtonState.NotifyMe && uiState.isFavorite) 2131231279 else null
        val title = resolveText(contentState.value.title, composer)
        val isLoading = loadingState.value
        // Both flags come from one loading value: while loading, isLoading is true and this
        // argument is false, and the reverse once loading ends.
        val cartRowExpanded = !loadingState.value
        AppButton(
            title,
            buttonModifier,
            ClickAction(uiState, navigator, viewModel, contentState, 0),
            cartRowExpanded,
            isLoading,
            null,
            params,
            iconRes,
            null,
            null,
            null,
            null,
            composer,
            0,
            0,
            3872
        )
        // The group keeps the slot layout stable, so a count moving between 0 and a positive value
        // inserts or removes only this group.
        composer.startReplaceableGroup(-1655521907)
        if (countState.value > 0) {
            val stepperModifier = modifier.padding(16.dp).fillMaxHeight()
            CounterStepper(
                stepperModifier.then(with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0F, true) }),
                countState.value.toString(),
                false,
                StepperAction(3, viewModel),
                CounterAction(3, viewModel),
                composer,
                0,
                4
            )
        }
        composer.endReplaceableGroup()
        // The first endNode closes the row and the second closes the outer box, matching the two
        // startReusableNode calls.
        composer.endNode()
        composer.endNode()
    }
}
