/*
 * Central sink for exceptions. handle logs each exception and sends unexpected ones to crash
 * reporting. It then either emits on one of two auth flows or shows a localized snackbar built by
 * ErrorMessageMapper. Collectors of unauthorizedFlow and authorizationFlow react to auth failures.
 * The handler remembers the last exception, so repeated handling of one instance is ignored.
 */
package app.errors

import app.crashlytics.CrashlyticsService
import app.errors.ErrorMessageMapper.toLocalizedText
import app.ui.utils.logError
import com.valnodor.mobileapp.core.error_handling.AuthorizationRequiredException
import com.valnodor.mobileapp.core.error_handling.NoInternetException
import com.valnodor.mobileapp.core.error_handling.ServerUnavailableException
import com.valnodor.mobileapp.core.error_handling.UnauthorizedException
import logging.LogTags
import messages.MessageService
import app.message.domain.SnackbarMessage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class ErrorHandler(
  val messageService: MessageService,
  val crashlyticsService: CrashlyticsService
) {

  private val logger = LogTags.withTag("ErrorHandler")
  /**
   * Compared by identity, so a different instance with an equal message is still handled.
   */
  private var lastException: Exception? = null

  /**
   * One extra buffer slot with DROP_OLDEST means tryEmit never fails. A slow collector sees only
   * the latest event, and with no subscribers the event is lost.
   */
  private val unauthorizedEvents =
    MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  private val authorizationEvents =
    MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  val errorState = MutableStateFlow<Any?>(null)
  val state: StateFlow<Any?> = errorState

  val unauthorizedFlow: SharedFlow<Unit> = unauthorizedEvents.asSharedFlow()
  val authorizationFlow: SharedFlow<Unit> = authorizationEvents.asSharedFlow()

  fun handle(th: Exception, reportToAnalytics: Boolean = true) {
    // to prevent exception duplicates
    if (lastException === th) return
    lastException = th

    logger.logError(th)
    // The four expected kinds are not sent to crash reporting.
    when (th) {
      is NoInternetException,
      is ServerUnavailableException,
      is UnauthorizedException,
      is AuthorizationRequiredException -> Unit
      else -> crashlyticsService.recordException(th)
    }
    // reportToAnalytics gates only the snackbar. Crash recording above does not depend on it.
    when (th) {
      is UnauthorizedException ->
        unauthorizedEvents.tryEmit(Unit)

      is AuthorizationRequiredException ->
        authorizationEvents.tryEmit(Unit)

      else -> if (reportToAnalytics) messageService.showMessage(
        SnackbarMessage.ShowMessage(text = th.toLocalizedText())
      )
    }
  }

  /**
   * Always uses the default, so a snackbar is shown for non-auth errors.
   */
  fun handleError(exception: Exception) = handle(exception)
}
