/*
 * Shows the app-update prompt as a Decompose component. It owns the dialog control that the UI
 * renders. Its constructor registers an UpdateDialogLifecycleObserver, which on resume reads
 * appVersionStatus and either fills that control or reports an output through onOutput.
 */
package appupdate

import com.arkivanov.decompose.ComponentContext
import app.dialog.StandardDialogData
import app.ui.dialogControl
import app.errors.ErrorHandler
import app.external.ExternalAppService
import app.ui.DialogControl
import app.update.AppVersionStatus

internal class DefaultUpdateComponent(
    componentContext: ComponentContext,
    val appVersionStatus: AppVersionStatus,
    val externalAppService: ExternalAppService,
    val errorHandler: ErrorHandler,
    val onOutput: (UpdateComponent.UpdateDialogOutput) -> Unit,
) : ComponentContext by componentContext, UpdateComponent {
    /**
     * The lambda returns its data argument unchanged and ignores the other two arguments.
     */
    override val updateDialogControl: DialogControl<StandardDialogData, StandardDialogData> =
        dialogControl("updateDialogControl") { data: StandardDialogData, _, _ -> data }

    /**
     * Subscribing in init ties the update check to this component's lifecycle, so it runs again on
     * every resume and not just once.
     */
    init {
        val lifecycle = componentContext.lifecycle
        lifecycle.subscribe(
            UpdateDialogLifecycleObserver(
                lifecycle,
                this
            )
        )
    }


}
