/*
 * Sends the url and headers through the repository api and only logs whether the HTTP response was
 * successful; nothing is returned or retried.
 */
package app.tracking

import logging.Logger

internal class SendStatisticsRequest(
  private val repository: TrackingEventsRepositoryImpl,
  private val url: String,
  private val headers: Map<String, String>
) {
  suspend fun send() {
    val result = repository.api.send(url, headers)
    if (result.httpResponse.isSuccessful()) {
      Logger.info("Statistics send successfully to URL: $url")
    } else {
      Logger.error("Unable to send statistics to URL: $url")
    }
  }
}
