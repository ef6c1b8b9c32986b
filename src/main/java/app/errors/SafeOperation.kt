package app.errors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

fun CoroutineScope.safeLaunch(
  errorHandler: ErrorHandler,
  reportErrors: Boolean = true,
  onError: ((Exception) -> Unit)? = null,
  block: suspend () -> Unit
): Job = launch {
  // Cancellation is swallowed so a cancelled job is never reported or passed to onError.
  try {
    block()
  } catch (ex: CancellationException) {
    // skip exception
  } catch (ex: Exception) {
    errorHandler.handle(ex, reportErrors)
    onError?.invoke(ex)
  }
}

/**
 * Always shows the error message; only Exception is caught, so other Throwables still propagate.
 */
fun safeRun(
  errorHandler: ErrorHandler,
  block: () -> Unit
) {
  try {
    block()
  } catch (ex: Exception) {
    errorHandler.handle(ex, true)
  }
}
