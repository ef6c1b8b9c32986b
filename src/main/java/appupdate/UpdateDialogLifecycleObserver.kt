/*
 * Each time the lifecycle resumes, it decides whether to prompt for an app update and builds the
 * dialog data from the component's version status.
 */
package appupdate

import actions.OpenStoreAction
import com.arkivanov.essenty.lifecycle.Lifecycle
import app.dialog.DialogButton
import app.dialog.StandardDialogData
import dev.icerock.moko.resources.desc.StringDesc
import app.ui.utils.toResourceStringDesc
import text.toErrorText
import app.update.UpdateRequirement

internal class UpdateDialogLifecycleObserver(
    lifecycle: Lifecycle,
    val component: DefaultUpdateComponent,
) : Lifecycle.Callbacks {

    override fun onResume() {
        val updateStatus = component.appVersionStatus
        // With no update required, it reports UpdateNotRequired and returns, so no dialog data is
        // set.
        if (updateStatus.updateRequirement == UpdateRequirement.None) {
            component.onOutput(UpdateComponent.UpdateDialogOutput.UpdateNotRequired)
            return
        }
        component.updateDialogControl.setResult(
            StandardDialogData(
                title = StringDesc.toResourceStringDesc(2131952807),
                message = when (updateStatus.updateRequirement) {
                    UpdateRequirement.Hard -> updateStatus.hardUpdateText?.let(String::toErrorText)
                    else -> updateStatus.softUpdateText?.let(String::toErrorText)
                },
                confirmButton = DialogButton(
                    text = StringDesc.toResourceStringDesc(2131952808),
                    action = OpenStoreAction(1, component),
                ),
                dismissButton = when (updateStatus.updateRequirement) {
                    UpdateRequirement.Soft -> DialogButton(StringDesc.toResourceStringDesc(2131952805)) {
                        component.onOutput(UpdateComponent.UpdateDialogOutput.UpdateSkippedByUser)
                    }
                    else -> null
                },
                dismissableByUser = false,
            )
        )
    }

    /**
     * The remaining callbacks do nothing; only resume drives this observer.
     */
    override fun onCreate() {}
    override fun onPause() {}
    override fun onDestroy() {}
    override fun onStart() {}
    override fun onStop() {}
}
