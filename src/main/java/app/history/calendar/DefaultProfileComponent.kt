/*
 * Turns the profile repository's paged operation history into a HistoryListener, exposing its
 * state as a StateFlow observed within this component's context and sending retry and load-next
 * requests straight to the same replica.
 */
package app.history.calendar

import app.errors.ErrorHandler
import app.ui.utils.PagedState
import app.ui.utils.observe
import app.club.OperationHistory
import me.brabebex.replica.paged.PagedReplica
import profile.ProfileRepository
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow

class DefaultProfileComponent(
  private val componentContext: ComponentContext,
  profileRepository: ProfileRepository,
  errorHandler: ErrorHandler,
): ComponentContext by componentContext, HistoryListener {

  private val replica: PagedReplica<OperationHistory> = profileRepository.settingsFlow

  /**
   * Observation is scoped to this component and uses errorHandler; both callbacks below act on
   * this one replica.
   */
  override val state: StateFlow<PagedState<OperationHistory>> = replica.observe(this, errorHandler)

  override fun onRetry() {
    return replica.refresh()
  }

  override fun onLoadNext() {
    return replica.loadNext()
  }
}
