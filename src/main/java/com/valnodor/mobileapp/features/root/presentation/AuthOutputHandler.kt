/*
 * Handles the sign-in screen's result on the root stack. A successful sign-in and a cancel both
 * pop the auth child. On success, the main screen is then sent to the section the sign-in started
 * from.
 */
package com.valnodor.mobileapp.features.root.presentation

import catalog2.AuthStartSource as StartSource
import com.arkivanov.decompose.router.stack.pop
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent

internal class AuthOutputHandler (private val receiver: RealRootComponent) :
    Function1<AuthComponent.AuthResult, Unit> {
    override fun invoke(output: AuthComponent.AuthResult) {
        val stack = receiver.stack
        if (output is AuthComponent.AuthResult.Authorized) {
            stack.pop()
            // This runs after the pop, so the active child is whatever lay under auth. If that is
            // not Main, the cast gives null and no section opens.
            val component = (receiver.childStack.value.active.instance as? RootComponent.Child.Main)?.component
            val startSource = output.startSource
            if (startSource != null) {
                when (startSource) {
                    StartSource.Home, StartSource.Profile -> {
                        component?.showProfile(output.isUserExists)
                    }
                    StartSource.Cart -> {
                        component?.showCart()
                    }
                    StartSource.AuthRequiredBottomSheet -> {
                        component?.openProfileSection()
                    }
                    else -> {}
                }
            }
        } else if (output == AuthComponent.AuthResult.AuthCanceled) {
            stack.pop()
        }
    }
}
