/*
 * Adds the stored time as a timestamp query parameter to the url and logs the final url. It then
 * sends that url with the headers through SendStatisticsRequest on the Default dispatcher.
 */
package app.tracking

import logging.Logger
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendStatisticsCoroutine(
  private val url: String,
  private val time: Long,
  private val repository: TrackingEventsRepositoryImpl,
  private val headers: Map<String, String>
) {
  suspend fun run() {
    val timeString = time.toString()
    // Existing query parameters are kept, and timestamp is added after them.
    val uri = Uri.parse(url).buildUpon()
      .appendQueryParameter("timestamp", timeString)
      .build()
    val finalUrl = uri.toString()
    Logger.info("Sending statistics to URL: $finalUrl")
    withContext<Unit>(Dispatchers.Default) {
      SendStatisticsRequest(repository, finalUrl, headers).send()
    }
  }
}
