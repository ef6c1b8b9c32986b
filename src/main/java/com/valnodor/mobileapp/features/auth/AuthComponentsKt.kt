/*
 * Extension functions on ComponentFactory that build the sign-in flow's components. Navigation
 * inputs come from the caller, and every other constructor argument comes from the Koin container
 * through get().
 */
package com.valnodor.mobileapp.features.auth

import app.auth.login.LoginComponent
import app.auth.login.RealLoginComponent
import app.di8.ComponentFactory
import captcha.verification.ConfirmationCodeEnterConfig
import catalog2.AuthStartSource
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent
import com.valnodor.mobileapp.features.auth.presentation.ConfirmLoginOutputHandler
import com.valnodor.mobileapp.features.auth.presentation.LoginOutputHandler
import com.valnodor.mobileapp.features.auth.presentation.RealAuthComponent
import confirmlogin.ConfirmLoginComponent
import confirmlogin.ConfirmLoginViewModel
import org.koin.core.component.get

/**
 * This is the only public builder here, and unlike the two internal ones it also hands
 * RealAuthComponent this factory.
 */
fun ComponentFactory.createAuthComponent(
    componentContext: ComponentContext,
    startSource: AuthStartSource?,
    onOutput: (AuthComponent.AuthResult) -> Unit
): AuthComponent = RealAuthComponent(componentContext, startSource, onOutput, this)

internal fun ComponentFactory.login(
    componentContext: ComponentContext,
    onOutput: LoginOutputHandler
): LoginComponent = RealLoginComponent(componentContext, onOutput, get(), get())

/**
 * Each of the eleven get() calls resolves by the type Kotlin infers for its constructor parameter.
 * The calls therefore follow ConfirmLoginComponent's parameter order and must change along with
 * it.
 */
internal fun ComponentFactory.confirmLogin(
    componentContext: ComponentContext,
    onOutput: ConfirmLoginOutputHandler,
    confirmationCodeEnterConfig: ConfirmationCodeEnterConfig,
    isUserExists: Boolean
): ConfirmLoginViewModel = ConfirmLoginComponent(
    componentContext, onOutput, confirmationCodeEnterConfig, isUserExists,
    get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
)
