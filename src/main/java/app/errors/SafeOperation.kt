/*
 * Wrappers that run code and route thrown Exceptions to ErrorHandler. The safeLaunchWithDefaults
 * variants run the block inside coroutineScope, so failures of child coroutines also surface
 * inside the same try. launchCatching and the scope-parameter form only forward to that path.
 */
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
  // Cancellation is caught first, so it is neither reported nor passed to onError.
  try {
    block()
  } catch (ex: CancellationException) {
    // skip exception
  } catch (ex: Exception) {
    errorHandler.handle(ex, reportErrors)
    // onError runs after handle, so the snackbar or auth event is already issued.
    onError?.invoke(ex)
  }
}

/**
 * Not suspending. Every Exception, including cancellation, is reported with the snackbar enabled.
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

/**
 * safeLaunch with its defaults: errors are reported and shown; onError runs after the handler.
 */
fun CoroutineScope.safeLaunchWithDefaults(
  errorHandler: ErrorHandler,
  onError: ((Exception) -> Unit)? = null,
  block: suspend CoroutineScope.() -> Unit
): Job = safeLaunch(errorHandler, true, onError) { kotlinx.coroutines.coroutineScope(block) }

/**
 * The JVM signature matches the extension form, with the receiver as the first parameter. The
 * distinct name avoids a declaration clash.
 */
@JvmName("safeLaunchWithDefaultsIn")
fun safeLaunchWithDefaults(
  scope: CoroutineScope,
  errorHandler: ErrorHandler,
  onError: ((Exception) -> Unit)? = null,
  block: suspend CoroutineScope.() -> Unit
): Job = scope.safeLaunchWithDefaults(errorHandler, onError, block)

fun CoroutineScope.launchCatching(
  errorHandler: ErrorHandler,
  block: suspend CoroutineScope.() -> Unit
): Job = safeLaunchWithDefaults(errorHandler, null, block)
