/*
 * Collects network availability for as long as run is active and retries the repository's failed
 * requests whenever the value is true; with collectLatest, a new value cancels any retry still
 * running.
 */
package app.tracking

import connectivity.NetworkMonitor
import kotlinx.coroutines.flow.collectLatest

internal class TrackingInitCoroutine(
  private val repository: TrackingEventsRepositoryImpl
) {
  suspend fun run() {
    // Retries the failed requests whenever the network is reported as available.
    NetworkMonitor.isAvailable.collectLatest { available ->
      ConditionalSender(repository, available).send()
    }
  }

  private class ConditionalSender(
    private val repository: TrackingEventsRepositoryImpl,
    private val isAvailable: Boolean
  ) {
    suspend fun send() {
      if (isAvailable) {
        repository.retryFailedRequests()
      }
    }
  }
}
