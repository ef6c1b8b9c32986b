/*
 * Holds a helper that runs suspend work in a child coroutine scope while ignoring one cancellation
 * exception type, and an extension that builds DialogComponent instances on a ComponentContext,
 * with dialogs dismissable by default.
 */
package app.ui

import F8.a_2
import android.os.Bundle
import android.util.Log
import app.ui2.StacklessCancellationException
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object DialogFactory : a_2 {

    @JvmStatic
    suspend fun runCatchingSuspend(
        f: () -> Unit,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        // f runs synchronously before block, both inside coroutineScope, which waits for any
        // coroutines block launches; only StacklessCancellationException is swallowed and every
        // other exception propagates.
        try {
            coroutineScope {
                f()
                block()
            }
        } catch (e: StacklessCancellationException) {
            // Ending the work through this exception is expected and not reported.
        }
    }

  override fun a(bundle: Bundle?) {
    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
      Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
    }
  }

  /**
   * The default dismissableByUser returns a new flow fixed at true, so a dialog stays user
   * dismissable unless the caller supplies its own flag.
   */
  @JvmStatic
  fun <C : Any, T : Any> ComponentContext.createDialog(
      key: String,
      dialogComponentFactory: (C, ComponentContext, () -> Unit) -> T,
      dismissableByUser: (C, T) -> StateFlow<Boolean> = { _, _ -> MutableStateFlow(true) },
  ): DialogComponent<C, T> {
      val dialog = DialogComponent(
          componentContext = this,
          key = key,
          dialogComponentFactory = dialogComponentFactory,
          dismissableByUser = dismissableByUser,
      )
      return dialog
  }
}
