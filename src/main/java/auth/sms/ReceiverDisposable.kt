package auth.sms

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

/**
 * Unregister the receiver and cancel the collecting job when the composable left the composition tree
 */
class ReceiverDisposable(
    val context: Context,
    val receiver: SmsRetrieveReceiver,
    val job: Job
) : DisposableEffectResult {
    /**
     * Unregistering stops new broadcasts. Cancelling the job stops collection, and anything
     * emitted afterwards is dropped.
     */
    override fun dispose() {
        context.unregisterReceiver(receiver)
        job.cancel(null)
    }
}
