/*
 * Wraps the payment-URL meta request as a suspend call. The response goes through one of three
 * outcomes: decoded data on success, EmptyBodyException when no value comes from the body, and
 * BadCodeException otherwise. The last two become null through runCatching.
 */
package pay.network.calls

import com.yandex.pay.core.network.exceptions.NetworkException
import kotlinx.coroutines.CoroutineScope
import network.BaseRequest
import paymenturl.PaymentUrlMetaRequest

/**
 * Suspend-версия [ApiClient.getPaymentUrlMetaInfo].
 */
suspend fun CoroutineScope.getPaymentUrlMetaInfoSuspend(
    request: PaymentUrlRequest,
    client: ApiClient
): PaymentUrlMetaResponse? = runCatching {
    val r = PaymentUrlMetaRequest(request)
    val result = BaseRequest.execute(client, r)
    return if(result.isSuccessful) {
        // body.string() reads the whole body, and decodeFromString must match the
        // PayResponse<PaymentUrlMetaResponse> shape or it throws, which also yields null.
        result.body?.let { body ->
            client.serializer.decodeFromString<PayResponse<PaymentUrlMetaResponse>>(body.string()).data
        } ?: throw NetworkException.EmptyBodyException(r.methodName, BaseRequest.getRequestId(client, result))
    } else {
        // The body is closed before the exception leaves the function.
        result.body?.close()
        throw NetworkException.BadCodeException(r.methodName, BaseRequest.getRequestId(client, result), result.code)
    }
}.getOrNull()
