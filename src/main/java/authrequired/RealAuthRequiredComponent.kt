package authrequired

import app.errors.ErrorHandler
import app.root.PushEventForwarder
import app.ui.DialogComponent
import app.ui.utils.lifecycleCoroutineScope
import component.ComponentContext2
import component.DefaultComponentContext2
import dialogs.showDismissibleDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RealAuthRequiredComponent(
    componentContext: DefaultComponentContext2,
    private val onOutput: PushEventForwarder,
    private val errorHandler: ErrorHandler,
) : ComponentContext2 by componentContext,
    AuthRequiredComponent {

    override val dialogControl: DialogComponent = showDismissibleDialog(
        debugTag = "dialogControl"
    )

    init {
        // Each emission on authorizationFlow sets the dialog result to Unit; collection lasts only
        // as long as the lifecycle scope.
        errorHandler.authorizationFlow
            .onEach { dialogControl.setResult(Unit) }
            .launchIn(lifecycleCoroutineScope)
    }

    override fun dismiss() {
        dialogControl.dismiss()
    }

    override fun onAuthorizeClick() {
        // The dialog is dismissed before the request is forwarded.
        dialogControl.dismiss()
        val result = AuthRequiredComponent.AuthOutput.AuthRequested(
            errorHandler.state.value
        )
        onOutput.invoke(result)
    }
}
