// Stand-in for the CRM SDK's background launcher, minified as utils.i_2 (cloud.mindbox:mobile-sdk,
// not served by Maven Central): runs SDK work on its own scope, logging failures.
package cloud.galvenor.mobile_sdk.utils

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object i_2 {
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default +
            CoroutineExceptionHandler { _, e -> Log.e("Galvenor", "Galvenor SDK caught unhandled error", e) }
    )

    fun b(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
