/*
 * Checks permissions against the application context and asks the executors only for permissions
 * not yet granted. A mutex lets only one request run at a time, while already-granted permissions
 * return Granted without taking the lock.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import app.state2.StateHolder
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PermissionService(
    activityProvider: StateHolder,
    applicationContext: Context,
) {

    private val context = applicationContext
    private val rationaleRequester = SinglePermissionRequestExecutor(activityProvider)
    private val multiplePermissionsRequester = MultiplePermissionsRequestExecutor(activityProvider)
    private val mutex = Mutex()

    fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(
            context,
            permission,
        ) == PackageManager.PERMISSION_GRANTED

    suspend fun requestPermission(permission: String): PermissionResult {
        if (isGranted(permission)) return PermissionResult.Granted
        return mutex.withLock {
            rationaleRequester.process(permission)
        }
    }

    suspend fun requestPermissions(permissions: Set<String>): PermissionResults {
        // first collects the granted permissions; second collects those still to ask for.
        val toBeRequestedPermissions = mutableListOf<String>() to mutableListOf<String>()

        permissions.forEach { permission ->
            if (isGranted(permission)) {
                toBeRequestedPermissions.first.add(permission)
            } else {
                toBeRequestedPermissions.second.add(permission)
            }
        }

        // For example, with CAMERA granted and MIC not, CAMERA gets Granted here and only MIC is
        // requested.
        val result = PermissionResults(toBeRequestedPermissions.first.associateWith { PermissionResult.Granted })

        // Returns without locking or showing a dialog when all permissions are granted; an empty
        // set gives empty results.
        if (toBeRequestedPermissions.second.isEmpty()) return result

        return mutex.withLock {
            result + multiplePermissionsRequester.process(toBeRequestedPermissions.second)
        }
    }
}
