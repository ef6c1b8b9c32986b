/*
 * Builds a composable lambda that picks the toolbar title from the loaded order and a loading
 * flag, then draws a transparent titled toolbar with the shared icon content. With no order data
 * the title is an empty string.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.k0_2
import androidx.compose.ui.res.stringResource
import app.format.formatDotDate
import app.orders.OrderDetails
import app.toolbar.TitledToolbar as TitleToolbar
import app.toolbar.ToolbarBackground
import app.ui.utils.LoadableState

internal fun OrderDescriptionLambda(
    orderState: k0_2<LoadableState<OrderDetails>>,
    isLoadingState: k0_2<Boolean>,
): @Composable () -> Unit = {
    val order: OrderDetails? = orderState.value.data
    val description: String = if (order == null) {
        ""
    } else {
        val isLoading: Boolean = isLoadingState.value

        val orderDate = order.orderDate
        // While loading, only the formatted date goes into the string, with an empty argument when
        // the date is absent. Otherwise the order id is used, plus the date only when orderDate is
        // non-null.
        if (isLoading) {
            stringResource(
                2131952465,
                orderDate?.date?.formatDotDate() ?: ""
            )
        } else {
            if (orderDate != null) {
                stringResource(
                    2131952467,
                    order.orderId,
                    orderDate.date.formatDotDate(),
                )
            } else {
                stringResource(
                    2131952466, order.orderId)
            }
        }
    }

    TitleToolbar(
        title = description,
        mode = ToolbarBackground.Transparent,
        content = TitleToolbarStyles.titleToolbarStyle,
    )
}
