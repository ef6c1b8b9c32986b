/*
 * Builds a composable lambda that animates indicator content in or out from OrdersCount.isActive,
 * and a null state keeps it hidden.
 */
package app.contact

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import catalog2.OrdersCount

fun visibilityIndicator(sheetState: OrdersCount?): @Composable () -> Unit = {
    val visible = sheetState?.isActive ?: false
    AnimatedVisibility(
        visible = visible,
        content = ContactComposables.indicatorContent
    )
}
