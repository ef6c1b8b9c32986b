/*
 * Renders the auth flow by collecting the component's child stack and drawing the screen that
 * matches each child type.
 */
package com.valnodor.mobileapp.features.auth.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.stack.Children
import confirmlogin.ConfirmLoginScreen
import app.auth.login.LoginUi
import app.webhelp.WebHelpContent

@Composable
fun AuthScreen(component: AuthComponent, modifier: Modifier = Modifier) {
    // The when is exhaustive over the sealed Child, so adding a child type fails compilation until
    // a screen is mapped here.
    Children(component.childStack.collectAsState().value, modifier = modifier) { child ->
        when (val instance = child.instance) {
            is AuthComponent.Child.Login -> LoginUi(instance.component)
            is AuthComponent.Child.ConfirmLogin -> ConfirmLoginScreen(instance.component)
            is AuthComponent.Child.WebHelp -> WebHelpContent(instance.component, enabled = true)
        }
    }
}
