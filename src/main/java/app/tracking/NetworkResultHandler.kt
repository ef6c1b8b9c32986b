/*
 * Handles the outcome of a tracking request. A failure is logged with the exception's message, or
 * "Unknown error" when it has none. A success stores the url, headers, time and host app version
 * in the repository cache.
 */
package app.tracking

import networking.NetworkCallback
import networking.NetworkResult
import logging.Logger
import storage.CacheEntry

internal class NetworkResultHandler(
  private val repository: TrackingEventsRepositoryImpl,
  private val url: String,
  private val headers: Map<String, String>,
  private val time: Long
) : NetworkCallback {
  override suspend fun handle(result: NetworkResult) {
    when (result) {
      is NetworkResult.Failure -> {
        Logger.error(
          result.exception.message ?: "Unknown error",
          result.exception
        )
      }

      is NetworkResult.Success -> {
        // The ?. skips the write when the repository has no cache.
        repository.cache?.put(
          CacheEntry(
            url = url,
            headers = headers,
            time = time,
            appVersion = repository.sdkConfig.hostAppVersion
          )
        )
      }

      else -> {
      }
    }
  }
}
