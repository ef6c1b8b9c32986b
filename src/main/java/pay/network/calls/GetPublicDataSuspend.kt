/*
 * Fetches public data for a key through BaseRequest and returns the decoded PayResponse data, or
 * null on failure. Each failure path throws, and runCatching swallows the exception.
 */
package pay.network.calls

import com.yandex.pay.core.network.exceptions.NetworkException
import kotlinx.coroutines.CoroutineScope
import network.BaseRequest

/**
 * Suspend-версия [ApiClient.getPublicData].
 */
suspend fun CoroutineScope.getPublicDataSuspend(
    key: String,
    client: ApiClient
): PublicDataResponseDto? = runCatching {
    val r = PublicDataRequest(key, StoresOutputHandler())
    val result = BaseRequest.execute(client, r)
    // isSuccessful is OkHttp's 200–299 check, so a 404 takes the else branch and builds
    // BadCodeException with code 404, which the caller sees only as null.
    return if(result.isSuccessful) {
        result.body?.let { body ->
            client.serializer.decodeFromString<PayResponse<PublicDataResponseDto>>(body.string()).data
        } ?: throw NetworkException.EmptyBodyException(r.methodName, BaseRequest.getRequestId(client, result))
    } else {
        result.body?.close()
        throw NetworkException.BadCodeException(r.methodName, BaseRequest.getRequestId(client, result), result.code)
    }
}.getOrNull()
