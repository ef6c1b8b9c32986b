package com.valnodor.mobileapp.features.update

import app.di8.ComponentFactory
import app.update.AppVersionStatus
import appupdate.DefaultUpdateComponent
import appupdate.UpdateComponent
import com.valnodor.mobileapp.features.update.presentation.update_required.UpdateRequiredComponent
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

/**
 * The update screen for the version status that the check returned.
 */
fun ComponentFactory.createUpdateComponent(
    componentContext: ComponentContext,
    appVersionStatus: AppVersionStatus,
    onOutput: (UpdateComponent.UpdateDialogOutput) -> Unit,
): UpdateComponent = DefaultUpdateComponent(componentContext, appVersionStatus, get(), get(), onOutput)

/**
 * The version check that sends the root to the update screen.
 */
fun ComponentFactory.createUpdateRequiredComponent(
    componentContext: ComponentContext,
    onOutput: (UpdateRequiredComponent.Output) -> Unit,
): UpdateRequiredComponent = UpdateRequiredComponent(componentContext, get(), get(), onOutput)
