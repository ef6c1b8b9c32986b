/*
 * Collects the component's child stack as Compose state and passes it to showStack, which draws
 * each child through the shared ProfileChildContent lambda.
 */
package com.valnodor.mobileapp.features.profile.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.ui3.showStack

@Composable
fun ProfileScreen(
    component: ProfileComponent,
    modifier: Modifier = Modifier
) {
    // Read through a delegate, so each new stack value recomposes this screen.
    val childStack by component.childStack.collectAsState()
    showStack(
        stack = childStack,
        modifier = modifier,
        content = ProfileChildContent.childContent
    )
}
