package com.valnodor.mobileapp.features.root.presentation

import app.common.StartSource
import app.navigation.pop
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent

internal class AuthOutputHandler (private val receiver: RealRootComponent) :
    Function1<AuthComponent.Output, Unit> {
    override fun invoke(output: AuthComponent.Output) {
        val stack = receiver.stack
        if (output is AuthComponent.Output.Authorized) {
            // Pop first so the active child is whatever lay under Auth. The cast then yields a
            // component only if that child is Main; otherwise the calls below do nothing.
            stack.pop()
            val component = (receiver.childStack.value.active.instance as? RootComponent.Child.Main)?.component
            val startSource = output.startSource
            if (startSource != null) {
                when (startSource) {
                    // Main and Profile both report whether the user already exists. Sources with
                    // no branch here, and a null source, do nothing beyond the pop.
                    StartSource.Main, StartSource.Profile -> {
                        component?.onProfileVisibilityChanged(output.isUserExists)
                    }
                    StartSource.Cart -> {
                        component?.showCart()
                    }
                    StartSource.ProfileSection -> {
                        component?.openProfileSection()
                    }
                    else -> {}
                }
            }
        } else if (output == AuthComponent.Output.AuthCanceled) {
            // Cancelling only leaves Auth, with no follow-up on the screen below.
            stack.pop()
        }
    }
}
