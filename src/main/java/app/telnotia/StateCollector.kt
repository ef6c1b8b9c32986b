/*
 * Adapts a plain callback into a FlowCollector, so each emitted button state is passed straight to
 * the callback on the collecting coroutine.
 */
package app.telnotia

import com.yandex.pay.wigets.button.YPayButtonState
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val callback: (YPayButtonState) -> Unit,
) : FlowCollector<YPayButtonState> {

    override suspend fun emit(value: YPayButtonState) {
        callback(value)
    }

}
