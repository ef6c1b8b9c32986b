/*
 * Forwards each permission-dialog result into the executor's shared flow, launching on the
 * activity's lifecycle scope because emit may suspend while a process call collects.
 */
package app.permissions

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PermissionResultHandler(
    private val activity: ComponentActivity,
    private val executor: MultiplePermissionsRequestExecutor,
) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        activity.lifecycleScope.launch {
            executor.resultChannel.emit(result)
        }
    }
}
