/*
 * Forwards every state from the controller's state flow to the callback and suspends until the
 * flow ends or the coroutine is cancelled.
 */
package app.telnotia

import cashback.CashbackContract
import com.yandex.pay.wigets.button.YPayButtonState

suspend fun observeButtonState(
    contract: CashbackContract,
    callback: (YPayButtonState) -> Unit,
) {
    contract.controller.stateFlow.collect(StateCollector(callback))
}
