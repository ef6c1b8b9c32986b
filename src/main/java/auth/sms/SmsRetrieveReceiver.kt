package auth.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.utils.findActivity
import app.ui.utils.logError
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.LogTags
import logging.create

class SmsRetrieveReceiver : BroadcastReceiver() {
    val logger = LogTags.create("SmsRetrieveBroadcastReceiver")
    /**
     * With replay 0, results emitted while nothing collects are lost. One extra slot with
     * DROP_OLDEST keeps only the newest unconsumed result, so tryEmit never fails.
     */
    val results: MutableSharedFlow<SmsRetrieveResult> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored without emitting.
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return

        // check the status of the retrieval
        val extras = intent.extras
        val retrievedStatus: Status? = extras?.getParcelable(SmsRetriever.EXTRA_STATUS)
        val results = results

        // if we haven't got the status then we can't get the message, so return early
        if (retrievedStatus == null) {
            results.tryEmit(SmsRetrieveResult.Error)
            return
        }
        // Status codes other than SUCCESS and TIMEOUT emit nothing.
        when (retrievedStatus.statusCode) {
            // on success ask the user for consent to read the message
            CommonStatusCodes.SUCCESS -> {
                // We need an activity to be able to launch the consent intent activity
                val activity = context.findActivity() as ComponentActivity
                val activityResultCaller = activity.activityResultRegistry
                var consentLauncher: ActivityResultLauncher<Intent>? = null
                try {
                    val data: Intent? =
                        extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)

                    // SmsConsentCallback takes the consent screen's result and emits it to this
                    // receiver's results; the launcher is then unregistered.
                    val consentCallback = SmsConsentCallback(this)
                    val smsRetriever: ActivityResultLauncher<Intent> =
                        activityResultCaller.register(
                            "SmsRetrieveBroadcastReceiver",
                            ActivityResultContracts.StartActivityForResult()
                        ) { result ->
                            consentCallback.onActivityResult(result)
                            consentLauncher?.unregister()
                        }
                    consentLauncher = smsRetriever
                    // Without a consent intent there is nothing to show the user, so the retrieval
                    // ends as Error.
                    if (data != null) {
                        smsRetriever.launch(data)
                    } else {
                        smsRetriever.unregister()
                        results.tryEmit(SmsRetrieveResult.Error)
                        return
                    }
                } catch (e: Exception) {
                    // Failures while registering or launching are logged and reported as Error.
                    logError(logger, e)
                    consentLauncher?.unregister()
                    results.tryEmit(SmsRetrieveResult.Error)
                    return
                }
            }

            // retrieval timed out
            CommonStatusCodes.TIMEOUT -> {
                // No matching message arrived before the retriever stopped waiting.
                results.tryEmit(SmsRetrieveResult.Error)
                return
            }
        }
    }

}
