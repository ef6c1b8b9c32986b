/*
 * Runs the redirect-id request as a suspend call that returns either the decoded data or null. Any
 * exception thrown inside runCatching, including both NetworkException cases below, is turned into
 * null by getOrNull.
 */
package pay.network.calls

import com.yandex.pay.core.network.exceptions.NetworkException
import kotlinx.coroutines.CoroutineScope
import network.BaseRequest
import paymenturl.RedirectIdOrderRequest

/**
 * Suspend-версия [ApiClient.createRedirectId].
 */
suspend fun CoroutineScope.createRedirectIdSuspend(
    request: RedirectIdRequest,
    client: ApiClient
): RedirectIdResponse? = runCatching {
    val r = RedirectIdOrderRequest(request)
    val result = BaseRequest.execute(client, r)
    // This return is non-local, so it leaves the function only with decoded data; getOrNull is
    // reached only after a throw.
    return if(result.isSuccessful) {
        result.body?.let { body ->
            client.serializer.decodeFromString<PayResponse<RedirectIdResponse>>(body.string()).data
        } ?: throw NetworkException.EmptyBodyException(r.methodName, BaseRequest.getRequestId(client, result))
    } else {
        // Closes the unread body before throwing, which releases the OkHttp response resources.
        result.body?.close()
        throw NetworkException.BadCodeException(r.methodName, BaseRequest.getRequestId(client, result), result.code)
    }
}.getOrNull()
