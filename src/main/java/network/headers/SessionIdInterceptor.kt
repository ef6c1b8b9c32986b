/*
 * Adds the payment session key's value as a session id header on each request, replacing any
 * existing value of that name.
 */
package network.headers

import com.yandex.pay.PaymentSessionKey
import okhttp3.Response
import okhttp3.Interceptor

internal class SessionIdInterceptor(
    val sessionId: PaymentSessionKey
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header(
                    "x-pay-session-id",
                    sessionId.value
                )
                .build()
        )
}
