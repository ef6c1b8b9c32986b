/*
 * Keeps a possibly null HttpException as its cause, plus an optional ServerError response and the
 * status code.
 */
package com.valnodor.mobileapp.core.error_handling

import catalog2.ServerError
import retrofit2.HttpException

class ServerException(
        httpException: HttpException?,
        val response: ServerError?,
        val statusCode: Int
) : ApplicationException(httpException)
