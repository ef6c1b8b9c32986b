/*
 * Shows the marketing subscription bottom sheet. It turns the two checkbox flows into Compose
 * state and builds the sheet body from MarketingSheetContent. It ends by storing a
 * SubscribeDialogLambda that holds the original arguments and calls this function again when
 * invoked.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.catalog.DeferredAction
import app.clicks.ClickActionReference
import app.dialog2.ComponentReferenceLambda
import app.input.TextFieldComposablesHolder
import app.runtime.composableLambdaInstance
import app.state.DialogStates.MarketingMailDialogState
import app.ui.BottomSheet
import app.ui.DialogControl
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.L
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d

fun SubscribeDialog(
    dialogControl: DialogControl<MarketingMailDialogState, MarketingMailDialogState>,
    emailInputControl: TextFieldComposablesHolder,
    isAdvertisementCheckboxChecked: StateFlow<Boolean>,
    isAdvertisementCheckboxError: StateFlow<Boolean>,
    onLinkClick: ComponentReferenceLambda,
    onAdvertisementCheckboxChange: ClickActionReference,
    onConfirmSubscribeOutOfStockClick: DeferredAction,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(330374093)
    // Collecting both flows here means a new value from either flow recomposes this function. The
    // restart lambda keeps the raw flows, not these states.
    val isAdvertisementCheckboxChecked1 = isAdvertisementCheckboxChecked.collectAsState(restartComposer)
    val isAdvertisementCheckboxError1 = isAdvertisementCheckboxError.collectAsState(restartComposer)
    restartComposer.L(-737902714)
    // The error text is looked up only while the error flow holds true. Otherwise null is passed
    // on, so the sheet content receives no message.
    val errorMessage = if (isAdvertisementCheckboxError1.value) {
        stringResource(R.string.account_data_manager_picker_collapsible_title, restartComposer)
    } else {
        null
    }
    restartComposer.T(false)

    // The checked state goes to the content as a State rather than a plain value, so the content
    // reads the current value itself.
    BottomSheet(
        dialogControl,
        Modifier,
        true,
        0L,
        0L,
        null,
        composableLambdaInstance(
            -637776533,
            restartComposer,
            MarketingSheetContent(
                emailInputControl,
                errorMessage,
                onAdvertisementCheckboxChange,
                onLinkClick,
                onConfirmSubscribeOutOfStockClick,
                isAdvertisementCheckboxChecked1,
            ),
        ),
        restartComposer,
        12583304,
        0x0_0000078,
    )
    restartComposer.V()?.d = SubscribeDialogLambda(
        dialogControl,
        emailInputControl,
        isAdvertisementCheckboxChecked,
        isAdvertisementCheckboxError,
        onLinkClick,
        onAdvertisementCheckboxChange,
        onConfirmSubscribeOutOfStockClick,
        changed,
    )
}
