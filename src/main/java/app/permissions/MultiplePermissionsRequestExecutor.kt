/*
 * Runs a multiple-permission request against whichever activity the StateHolder currently holds,
 * and turns the raw grant map into PermissionResults. The init coroutine registers a fresh
 * launcher for each new activity. When the activity becomes null, it unregisters the old launcher
 * and emits null, so a pending process call stops with CancellationException. process waits for a
 * launcher, launches it, and suspends on the next value that PermissionResultHandler emits.
 */
package app.permissions

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.state2.StateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class MultiplePermissionsRequestExecutor(
    private val activityProvider: StateHolder,
) {

    private val launcherState =
        MutableStateFlow<ActivityResultLauncher<Array<String>>?>(null)

    /**
     * There is no replay, so a value emitted while no process call is collecting is lost.
     */
    internal val resultChannel = MutableSharedFlow<Map<String, Boolean>?>()

    init {
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).launch {
            activityProvider.state.collect { activity ->
                if (activity != null) {
                    val launcher = activity.registerForActivityResult(
                        contract = ActivityResultContracts.RequestMultiplePermissions(),
                        callback = PermissionResultHandler(activity, this@MultiplePermissionsRequestExecutor),
                    )
                    launcherState.value = launcher
                } else {
                    launcherState.value?.unregister()
                    launcherState.value = null
                    resultChannel.emit(null)
                }
            }
        }
    }

    suspend fun process(permissions: List<String>): PermissionResults {
        val resultsMap = mutableMapOf<String, PermissionResult>()

        // Suspends until an activity has a launcher, so a call made before any activity exists
        // waits instead of failing.
        val launcher = launcherState
            .filterNotNull()
            .first()

        val startTimeMs = System.currentTimeMillis()

        launcher.launch(permissions.toTypedArray())

        // Null is emitted only when the activity goes away, which ends the wait.
        val result = resultChannel.first() ?: throw CancellationException()

        val endTimeMs = System.currentTimeMillis()

        result.entries.forEach { permissionToGranted ->
            val permissionResult = if (permissionToGranted.value) PermissionResult.Granted else {
                val activity = activityProvider.state.filterNotNull().first()
                val shouldShowRationale = activity
                    .shouldShowRequestPermissionRationale(permissionToGranted.key)
                // The second flag is true when the dialog round trip took under 500 ms, e.g. 120
                // ms gives true. The first flag is true when no rationale should be shown.
                PermissionResult.Denied(!shouldShowRationale, endTimeMs - startTimeMs < 500L)
            }
            resultsMap[permissionToGranted.key] = permissionResult
        }

        return PermissionResults(resultsMap)
    }
}
