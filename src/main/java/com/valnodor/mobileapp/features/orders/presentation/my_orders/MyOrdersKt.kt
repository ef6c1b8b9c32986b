package com.valnodor.mobileapp.features.orders.presentation.my_orders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.stack.Children
import orderdetails.DeleteOrderContent
import app.order.ui2.OrderHeader
import orderproducts.ProductsComponentContent

/**
 * The when below handles every Child subtype, so a new subtype of MyOrdersComponent.Child needs
 * its own branch here.
 */
@Composable
fun MyOrdersScreen(
    component: MyOrdersComponent,
    modifier: Modifier = Modifier,
) {
    // Children draws the active stack entry, and collectAsState recomposes the screen whenever
    // childStack emits a new stack.
    Children(
        stack = component.childStack.collectAsState().value,
        modifier = modifier,
    ) { child ->
        when (
            val instance = child.instance
        ) {
            is MyOrdersComponent.Child.Main -> {
                OrderHeader(
                    instance.component,
                    null,
                )
            }

            is MyOrdersComponent.Child.OrderDetails -> {
                DeleteOrderContent(component = instance.component)
            }

            is MyOrdersComponent.Child.OrderProducts -> {
                ProductsComponentContent(
                    component = instance.component,
                )
            }
        }
    }
}
