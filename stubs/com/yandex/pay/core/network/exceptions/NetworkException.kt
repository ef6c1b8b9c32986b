// Stand-in for the Yandex Pay SDK's network exceptions (com.yandex.pay.core.network.exceptions;
// the SDK is not served by Maven Central): the failures its network layer reports.
package com.yandex.pay.core.network.exceptions

sealed class NetworkException(message: String) : Exception(message) {
    /** The server answered with a code other than success. */
    class BadCodeException(val methodName: String, val requestId: String?, val code: Int) :
        NetworkException("$methodName failed with code $code (request $requestId)")

    /** The server answered with no body. */
    class EmptyBodyException(val methodName: String, val requestId: String?) :
        NetworkException("$methodName returned an empty body (request $requestId)")

    /** The call failed before an answer came. */
    class OkHttpCommonException(val methodName: String) : NetworkException("$methodName failed")
}
