/*
 * Merges the paged online and offline order states into one loadable state and writes it to the
 * component's orders state. A failed side is replaced by a paged state with empty content, so the
 * other side can still be shown; an error is reported only when both sides fail.
 */
package app.order.ui2

import app.orders.OfflineOrderContent
import app.orders.OnlineOrderContent
import app.orders.OrderContent
import app.ui.utils.LoadableState
import app.ui.utils.PagedState

internal class MainMyOrdersCombiner(
    private val component: RealMainMyOrdersComponent
) {

    suspend operator fun invoke(
        state1: PagedState<OnlineOrderContent>,
        state2: PagedState<OfflineOrderContent>,
    ) {

        // Loading is true only while both sides load and neither has an error message.
        val loading = state1.isLoading() && state1.errorMessage == null && state2.isLoading() && state2.errorMessage == null

        // Устанавливаем дефолтные значения, если ошибка
        val safState1 = if (state1.errorMessage != null) {
            PagedState(data = OnlineOrderContent.EMPTY)
        } else {
            state1
        }

        val safState2 = if (state2.errorMessage != null) {
            PagedState(data = OfflineOrderContent.EMPTY)
        } else {
            state2
        }

        val data = OrderContent(safState1, safState2)

        // The message comes from the online side and is set only when both sides have one; the
        // icon below follows the same rule.
        val error = if (state1.errorMessage != null && state2.errorMessage != null) {
            state1.errorMessage
        } else {
            null
        }

        val errorIcon = if (state1.errorIconRes != null && state2.errorIconRes != null) {
            state1.errorIconRes
        } else {
            null
        }

        component.ordersState.value =
            LoadableState(
                loading = loading,
                data = data,
                errorMessage = error,
                errorIconRes = errorIcon
            )
    }
}
