/*
 * Implements the sign-in prompt on a Decompose component context. Whenever the error handler's
 * authorization flow emits, the dialog control receives a result. An authorize click closes the
 * dialog and reports AuthRequested to the parent through onOutput.
 */
package authrequired

import app.errors.ErrorHandler
import app.ui.DialogControl
import app.ui.dialogControl
import catalog2.AuthStartSource
import app.ui.utils.lifecycleCoroutineScope
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RealAuthRequiredComponent(
    componentContext: ComponentContext,
    private val onOutput: (AuthRequiredComponent.AuthOutput) -> Unit,
    private val errorHandler: ErrorHandler,
) : ComponentContext by componentContext,
    AuthRequiredComponent {

    override val dialogControl: DialogControl<Unit, Unit> = dialogControl(
        key = "dialogControl"
    )

    init {
        errorHandler.authorizationFlow
            .onEach { dialogControl.setResult(Unit) }
            .launchIn(lifecycleCoroutineScope())
    }

    override fun dismiss() {
        dialogControl.dismiss()
    }

    override fun onAuthorizeClick() {
        // The dialog is dismissed before the output is sent. The start source is read from the
        // error handler state and becomes null when that state is not an AuthStartSource.
        dialogControl.dismiss()
        val result = AuthRequiredComponent.AuthOutput.AuthRequested(
            errorHandler.state.value as? AuthStartSource
        )
        onOutput.invoke(result)
    }
}
