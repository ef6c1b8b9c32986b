/*
 * Payment screen states; only ReturnResult carries data, the YPayResult that
 * ChromeTabPaymentActivity finishes with.
 */
package com.yandex.pay.internal.strategy.chrome.presentation

import com.yandex.pay.YPayResult

internal sealed interface PaymentState {
    data object WaitRedirectId : PaymentState
    data object WaitPaymentResult : PaymentState
    data object WaitRedirectApp : PaymentState
    data class ReturnResult(val result: YPayResult) : PaymentState
}
