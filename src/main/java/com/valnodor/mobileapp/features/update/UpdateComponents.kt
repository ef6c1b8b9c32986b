package com.valnodor.mobileapp.features.update

import app.di8.ComponentFactory
import app.update.AppVersionStatus
import appupdate.DefaultUpdateComponent
import appupdate.UpdateComponent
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
