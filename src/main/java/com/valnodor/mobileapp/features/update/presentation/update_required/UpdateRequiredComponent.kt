package com.valnodor.mobileapp.features.update.presentation.update_required

import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.ui.utils.lifecycleCoroutineScope
import app.update.AppVersionStatus
import app.update.UpdateRequirement
import com.arkivanov.decompose.ComponentContext
import update.UpdateRepository

/**
 * Checks the app version once, when created, and tells the parent when the server asks for an
 * update, so that the parent can open the update dialog.
 */
class UpdateRequiredComponent(
    componentContext: ComponentContext,
    updateRepository: UpdateRepository,
    errorHandler: ErrorHandler,
    onOutput: (Output) -> Unit,
) : ComponentContext by componentContext {

    init {
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            val appVersionStatus = updateRepository.getAppVersionStatus()
            if (appVersionStatus.updateRequirement != UpdateRequirement.None) {
                onOutput(Output.UpdateRequired(appVersionStatus))
            }
        }
    }

    sealed interface Output {
        data class UpdateRequired(val appVersionStatus: AppVersionStatus) : Output
    }
}
