/*
 * Requests a single runtime permission through the current activity and turns the launcher
 * callback into a suspending result. A collector started in init watches the StateHolder's
 * activity, registers a RequestPermission launcher into activityState, and releases it when the
 * activity becomes null. process waits for a launcher, launches the request, then waits for the
 * next value on permissionResults, which is emitted either by the launcher callback or, as null,
 * when the activity goes away.
 */
package app.permissions

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.state2.StateHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SinglePermissionRequestExecutor(
    private val activityProvider: StateHolder
) {
    private val activityState = MutableStateFlow<ActivityResultLauncher<String>?>(null)
    private val permissionResults = MutableSharedFlow<Boolean?>()

    init {
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).launch {
            activityProvider.state.collect(ActivityCollector(this@SinglePermissionRequestExecutor))
        }
    }

    suspend fun process(permission: String): PermissionResult {
        val launcher = activityState.filterNotNull().first()
        val requestTime = System.currentTimeMillis()
        launcher.launch(permission)
        // A null result means the activity went away while the request was pending.
        val currentPermissionResult = permissionResults.first() ?: throw CancellationException()
        return if (currentPermissionResult) {
            PermissionResult.Granted
        } else {
            val currentTime = System.currentTimeMillis()
            val activity = activityProvider.state.filterNotNull().first() as ComponentActivity
            // After a denial, a false answer from shouldShowRequestPermissionRationale is reported
            // as a permanent denial.
            val denied = !activity.shouldShowRequestPermissionRationale(permission)
            // For example, a launch at 1000 ms and a denial seen at 1300 ms give 300 < 500, so
            // fastDenial is true.
            val deniedFast = currentTime - requestTime < 500
            PermissionResult.Denied(denied, deniedFast)
        }
    }

    // Registers a permission launcher for each new activity and releases it when the activity is gone.
    private class ActivityCollector(
        private val executor: SinglePermissionRequestExecutor
    ) : FlowCollector<ComponentActivity?> {
        override suspend fun emit(value: ComponentActivity?) {
            if (value != null) {
                val newActivityState = value.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                    // The result callback does not suspend, so the emit is launched in the
                    // activity's lifecycle scope.
                    value.lifecycleScope.launch {
                        executor.permissionResults.emit(it)
                    }
                }
                // compareAndSet stores the new launcher only while none is held, so an earlier
                // launcher stays in place until the activity becomes null.
                executor.activityState.compareAndSet(null, newActivityState)
            } else {
                executor.activityState.value?.unregister()
                executor.activityState.value = null
                executor.permissionResults.emit(null)
            }
        }
    }
}
