/*
 * Implements four unrelated callback interfaces in one class, each method casting target to what
 * it needs. The activity result path turns the consent screen's result into an SmsRetrieveResult
 * on the receiver's flow. parseTokenResponse either releases a latch or reads a registration
 * bundle from a finished Task, while execute and evaluate delegate to Storage and CurveMath.
 */
package auth.sms

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.utils.logError
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import curve.CurveMath
import curve.CurveParams
import curve.PushListener
import kotlinx.coroutines.flow.MutableSharedFlow
import storage.Storage
import sync.Guard
import tasks.TaskContinuation
import java.io.IOException
import java.util.concurrent.CountDownLatch

/**
 * Callback shared by several callers; [kind] selects the behaviour of [parseTokenResponse].
 *
 * As an activity result callback it reads the one-time code from the SMS message the user
 * consented to share and emits it to the results of the [SmsRetrieveReceiver] in [target].
 */
class SmsCallbackAdapter(
    val kind: Int, val target: Any?
) : ActivityResultCallback<ActivityResult>, TaskContinuation, PushListener, Guard.Section {
    override fun onActivityResult(activityResult: ActivityResult?) {
        val adapter = target as SmsRetrieveReceiver
        val results: MutableSharedFlow<SmsRetrieveResult> = adapter.results
        try {
            // Any result other than RESULT_OK, or no result at all, is reported as Error; tryEmit
            // does not fail here because the receiver's flow has one buffer slot and drops the
            // oldest value.
            if (activityResult == null || activityResult.resultCode != Activity.RESULT_OK) {
                results.tryEmit(SmsRetrieveResult.Error)
                return
            }

            val intent = activityResult.data

            if (intent != null) {
                val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // Extract one-time code from the message
                val otpCode: String = Regex("(?<!\\d)\\d{4,8}(?!\\d)").find(message!!)?.value ?: ""
                // The code is expected to have 4 to 8 digits
                require(otpCode.length in 4..8)
                results.tryEmit(SmsRetrieveResult.SuccessResult(otpCode))
                return
            }
            results.tryEmit(SmsRetrieveResult.Error)
        } catch (e: Exception) {
            logError(adapter.logger, e)
            results.tryEmit(SmsRetrieveResult.Error)
        }
    }

    @Throws(IOException::class)
    override fun parseTokenResponse(task: Task<*>): Any? {
        when (kind) {
            1 -> {
                (target as CountDownLatch).countDown()
                return null
            }

            else -> {
                // A null bundle means there is no response, and it is raised as
                // SERVICE_NOT_AVAILABLE.
                val bundle = task.result as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }

                // Order matters: registration_id wins, then the unregistered value, then the error
                // field, where RST maps to INSTANCE_ID_RESET and any other error text is thrown as
                // the message.
                bundle.getString("registration_id")?.let { return it }
                
                val registrationId = bundle.getString("unregistered")
                if (registrationId == null) {
                    val errorResponse = bundle.getString("error")
                    if ("RST" == errorResponse) {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    if (errorResponse != null) {
                        throw IOException(errorResponse)
                    }

                    val logMessage = "Unexpected response: $bundle"
                    Log.w(
                        "FirebaseMessaging",
                        logMessage, Throwable()
                    )
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                return registrationId
            }
        }
    }

    override fun execute(): Any? {
        target as Storage
        return target.perform()
    }

    override fun evaluate(x: Double): Double {
        return CurveMath.evaluate(
            target as CurveParams, x
        )
    }
}
