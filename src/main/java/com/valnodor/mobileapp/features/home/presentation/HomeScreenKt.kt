package com.valnodor.mobileapp.features.home.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.ui3.showStack

@Composable
fun HomeContent(component: HomeComponent, modifier: Modifier = Modifier) {
    val stack by component.childStack.collectAsState()
    // Every change to the child stack is redrawn through HomeComposables.childContent.
    showStack(stack, modifier, HomeComposables.childContent)
}
