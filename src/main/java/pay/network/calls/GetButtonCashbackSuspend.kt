/*
 * Executes the button-cashback request and decodes a successful body as PayResponse, returning its
 * data. Bad status codes and empty bodies throw NetworkException, and runCatching turns every
 * thrown exception into null for the caller.
 */
package pay.network.calls

import com.yandex.pay.core.network.exceptions.NetworkException
import kotlinx.coroutines.CoroutineScope
import network.BaseRequest

/**
 * Suspend-версия [ApiClient.getButtonCashback].
 */
suspend fun CoroutineScope.getButtonCashbackSuspend(
    request: ButtonCashbackParams,
    client: ApiClient
): ButtonCashbackResponse? = runCatching {
    val r = ButtonCashbackRequest(request, OrderDetailsComponent())
    val result = BaseRequest.execute(client, r)
    return if(result.isSuccessful) {
        result.body?.let {
            // The elvis throws whenever this let yields null, and a missing body is one such case.
            client.serializer.decodeFromString<PayResponse<ButtonCashbackResponse>>(it.string()).data
        } ?: throw NetworkException.EmptyBodyException(r.methodName, BaseRequest.getRequestId(client, result))
    } else {
        // Closing the body here keeps the error path from leaking the OkHttp response.
        result.body?.close()
        throw NetworkException.BadCodeException(r.methodName, BaseRequest.getRequestId(client, result), result.code)
    }
}.getOrNull()
