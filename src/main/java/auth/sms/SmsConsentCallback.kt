package auth.sms

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.utils.logError
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * The SMS user-consent result (kind 0 of [SmsCallbackAdapter], whose other kinds are library
 * internals): reads the one-time code from the message the user consented to share and emits it
 * to the [receiver]'s results.
 */
class SmsConsentCallback(val receiver: SmsRetrieveReceiver) : ActivityResultCallback<ActivityResult> {
    /**
     * Every path emits exactly one result: a cancelled consent screen, missing data, a bad code or
     * any exception all end as Error.
     */
    override fun onActivityResult(activityResult: ActivityResult) {
        val results = receiver.results
        try {
            if (activityResult.resultCode != Activity.RESULT_OK) {
                results.tryEmit(SmsRetrieveResult.Error)
                return
            }
            val message = activityResult.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            if (message != null) {
                // Extract one-time code from the message; the code is expected to have 4 to 8 digits
                val otpCode: String = Regex("(?<!\\d)\\d{4,8}(?!\\d)").find(message)?.value ?: ""
                require(otpCode.length in 4..8)
                results.tryEmit(SmsRetrieveResult.SuccessResult(otpCode))
                return
            }
            results.tryEmit(SmsRetrieveResult.Error)
        } catch (e: Exception) {
            logError(receiver.logger, e)
            results.tryEmit(SmsRetrieveResult.Error)
        }
    }
}
