/*
 * Applies each emitted PaymentState to ChromeTabPaymentActivity. ReturnResult finishes the
 * activity with its result, WaitPaymentResult shows the waiting UI, WaitRedirectId launches
 * redirectPollingUi in the activity's lifecycleScope, and WaitRedirectApp sets waitingResult. Two
 * activity flags are checked first: once resultDelivered is true every value is ignored, and while
 * waitingResult is true every value only shows the waiting state.
 */
package com.yandex.pay.internal.strategy.chrome.presentation

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ChromeTabStateFlowCollector<T>(
    private val activity: ChromeTabPaymentActivity,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val state = value as PaymentState
        activity.apply {
            if (resultDelivered) return
            if (waitingResult) {
                showWaitingState()
                return
            }

            when (state) {
                is PaymentState.ReturnResult -> {
                    finishWithResult(state.result)
                }

                is PaymentState.WaitPaymentResult -> {
                    showWaitingState()
                }

                is PaymentState.WaitRedirectId -> {
                    lifecycleScope.launch(
                        block = redirectPollingUi(binding, this@apply)
                    )
                }

                is PaymentState.WaitRedirectApp -> waitingResult = true
            }
        }
    }
}
