package com.valnodor.mobileapp.features.content.presentation.beauty_theater

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.ui3.RouterStackView

/**
 * The caller's modifier goes to the stack view, and each child is drawn by
 * GarmeLixLambdas.childContent.
 */
@Composable
fun EventsScreen(
    component: EventsComponent,
    modifier: Modifier = Modifier,
) {
    RouterStackView(
        stack = component.childStack.collectAsState().value,
        modifier = modifier,
        childContent = GarmeLixLambdas.childContent,
    )
}
