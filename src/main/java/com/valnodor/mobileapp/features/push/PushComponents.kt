package com.valnodor.mobileapp.features.push

import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.push2.PushTokenComponent
import catalog2.SessionFlowSource
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get
import push.PushRepository

/**
 * Keeps the push token in step with the session: on every start and after each sign-in or
 * sign-out.
 */
internal fun ComponentFactory.createProcessPushTokenComponent(
    componentContext: ComponentContext,
): PushTokenComponent {
    val authStatusProvider: SessionFlowSource = get()
    val pushRepository: PushRepository = get()
    val errorHandler: ErrorHandler = get()
    return PushTokenComponent(componentContext, authStatusProvider, pushRepository, errorHandler)
}
