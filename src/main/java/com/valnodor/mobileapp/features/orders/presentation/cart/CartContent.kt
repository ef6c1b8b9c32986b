/*
 * Draws the cart by collecting childStack as Compose state, so each new stack value recomposes
 * RouterStackView, which renders children through CartContentLambdas.childContent.
 */
package com.valnodor.mobileapp.features.orders.presentation.cart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.ui3.RouterStackView

@Composable
public fun Content(
    component: CartComponent,
) {
    RouterStackView(
        stack = component.childStack.collectAsState().value,
        modifier = Modifier,
        childContent = CartContentLambdas.childContent,
    )
}
