/*
 * Renders the shops feature by collecting the component's child stack as Compose state and handing
 * it to showStack with ShopsChildContent's slot.
 */
package com.valnodor.mobileapp.features.content.presentation.shops

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.ui3.showStack

@Composable
fun ShopsContent(component: ShopsComponent, modifier: Modifier = Modifier) {
    val stack by component.childStack.collectAsState()
    showStack(stack, modifier, ShopsChildContent.childContentSlot)
}
