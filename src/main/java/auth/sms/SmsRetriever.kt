package auth.sms

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.auth.api.phone.SmsRetriever as SmsRetrieverApi
import kotlinx.coroutines.launch

/**
 * Registers a [SmsRetrieveReceiver] for the SMS retrieved broadcast while this composable
 * is in the composition and forwards its results
 *
 * @param onSmsRetrieved this lambda function will be run with every retrieval result
 */
@Composable
fun SmsRetriever(
    onSmsRetrieved: (SmsRetrieveResult) -> Unit,
) {
    val context: Context = LocalContext.current
    // The effect is keyed only on context, so the newest callback is used without registering the
    // receiver again.
    val callbackState = rememberUpdatedState(onSmsRetrieved)
    val collectScope = rememberCoroutineScope()

    // A new context disposes the old receiver and job and registers a fresh pair.
    DisposableEffect(context) {
        val filter = IntentFilter()
        filter.addAction(SmsRetrieverApi.SMS_RETRIEVED_ACTION)
        val smsRetrieveReceiver = SmsRetrieveReceiver()
        // From API 33 a receiver must be marked exported or not. Exported lets the external sender
        // reach it, and SEND_PERMISSION restricts senders to holders of that permission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(smsRetrieveReceiver, filter, SmsRetrieverApi.SEND_PERMISSION,null, Context.RECEIVER_EXPORTED)
        }else{
            context.registerReceiver(
                smsRetrieveReceiver,
                filter,
                SmsRetrieverApi.SEND_PERMISSION,
                null
            )
        }

        // Results emitted before collection starts are lost, because the flow has no replay.
        val job = collectScope.launch {
            smsRetrieveReceiver.results.collect( StateCollector(callbackState) )
        }
        ReceiverDisposable(context, smsRetrieveReceiver, job)
    }
}

/**
 * Starts the SMS user consent retriever and listens for the retrieved message
 *
 * @param onSmsRetrieved this will be run with every retrieval result
 */
@Composable
fun StartSmsRetriever(
    onSmsRetrieved: (SmsRetrieveResult) -> Unit
) {
    val context = LocalContext.current

    LaunchedEffect(context) {
        // Start listening for the next incoming SMS message
        SmsRetrieverApi.getClient(context).startSmsUserConsent(null)
    }

    SmsRetriever(onSmsRetrieved = { onSmsRetrieved.invoke(it) })
}
