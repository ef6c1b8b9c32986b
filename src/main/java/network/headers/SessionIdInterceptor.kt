package network.headers

import com.yandex.pay.PaymentSessionKey
import ij.B_2
import ij.s_2
import nj.g_2

internal class SessionIdInterceptor(
    val sessionId: PaymentSessionKey
) : s_2 {

    /**
     * Sends sessionId.value as x-pay-session-id on every call.
     */
    override fun intercept(chain: g_2): B_2 =
        chain.proceed(
            chain.request().newBuilder()
                .header(
                    "x-pay-session-id",
                    sessionId.value
                )
                .build()
        )
}
