/*
 * Keeps every argument of one SubscribeDialog call so that call can be repeated later from only a
 * composer. The flows are stored rather than collected values, so each repeat collects them afresh
 * and sees their current values.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import app.catalog.DeferredAction
import app.clicks.ClickActionReference
import app.dialog2.ComponentReferenceLambda
import app.input.TextFieldComposablesHolder
import app.recompose.changedFlags
import app.state.DialogStates.MarketingMailDialogState
import app.ui.DialogControl
import kotlinx.coroutines.flow.StateFlow

class SubscribeDialogLambda(

    val dialogControl: DialogControl<MarketingMailDialogState, MarketingMailDialogState>,

    val emailInputControl: TextFieldComposablesHolder,

    val isAdvertisementCheckboxChecked: StateFlow<Boolean>,

    val isAdvertisementCheckboxError: StateFlow<Boolean>,

    val onLinkClick: ComponentReferenceLambda,

    val onAdvertisementCheckboxChange: ClickActionReference,

    val onConfirmSubscribeOutOfStockClick: DeferredAction,

    // Not stored; the restart always uses fixed flags.
    changed: Int,

    ) :
    Function2<Composer, Int, Unit> {

    /**
     * Invoking passes each stored field back by name. The incoming changed value is ignored and a
     * fixed value run through changedFlags is used instead, so every repeat gets identical flags.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        SubscribeDialog(
            dialogControl = dialogControl,
            emailInputControl = emailInputControl,
            isAdvertisementCheckboxChecked = isAdvertisementCheckboxChecked,
            isAdvertisementCheckboxError = isAdvertisementCheckboxError,
            onLinkClick = onLinkClick,
            onAdvertisementCheckboxChange = onAdvertisementCheckboxChange,
            onConfirmSubscribeOutOfStockClick = onConfirmSubscribeOutOfStockClick,
            composer = composer,
            changed = changedFlags(37441),
        )
    }
}
