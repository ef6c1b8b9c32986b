package app.history.calendar

import app.errors.ErrorHandler
import app.ui.utils.PagedState
import app.ui.utils.observeReplica
import app.club.OperationHistory
import app.club.ReplicaHandle
import profile.ProfileRepository
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow

class DefaultProfileComponent(
  private val componentContext: ComponentContext,
  profileRepository: ProfileRepository,
  errorHandler: ErrorHandler,
): ComponentContext by componentContext, HistoryListener {

  /**
   * Obtained once per component; refresh and paging both act on this same handle.
   */
  private val replica: ReplicaHandle<OperationHistory> = profileRepository.settingsFlow()

  /**
   * This component is passed as the ComponentContext the observation runs in.
   */
  override val state: StateFlow<PagedState<OperationHistory>> = observeReplica(replica, this, errorHandler)

  override fun onRefresh() {
    return replica.refresh()
  }

  override fun onLoadNext() {
    return replica.loadNext()
  }
}
