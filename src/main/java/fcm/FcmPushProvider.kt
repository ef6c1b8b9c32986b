/*
 * Connects Firebase Cloud Messaging to the PushProvider contract. It converts incoming
 * RemoteMessages, fetches the registration token, reads the advertising ID, initializes the
 * default Firebase app and checks Google Play services availability. Its providerName comes from
 * FcmProviderFactory, so the factory and its providers share the "FCM" name.
 */
package fcm

import android.content.Context
import app.push.PushMessage
import app.push.PushProvider
import app.push.toPushMessage
import cloud.galvenor.mobile_sdk.utils.h_2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import F6.c_2
import F6.d_2
import listeners.TokenCompleteListener
import callbacks.TokenFailureListener
import logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class FcmPushProvider(
    logger: Logger,
    private val exceptionHandler: h_2
) : PushProvider() {

    override val providerName: String = FcmProviderFactory.name

    override fun parseMessage(message: RemoteMessage): PushMessage? {
        return message?.let { msg -> exceptionHandler.b(null) { msg.toPushMessage() } }
    }

    override suspend fun fetchToken(): String {
        // Suspends until the Firebase token task settles. Success resumes with the token, while
        // cancellation and failure go to listener objects that hold the same continuation.
        return suspendCancellableCoroutine { cont ->
            FirebaseMessaging.getInstance().token
                .addOnCanceledListener(TokenCompleteListener(cont))
                .addOnSuccessListener { token -> cont.resume(token) }
                .addOnFailureListener(TokenFailureListener(cont))
        }
    }

    /**
     * getAdvertisingIdInfo blocks, so this must run off the main thread. The returned pair holds
     * the ID and the limit-ad-tracking flag.
     */
    override fun getAdvertisingInfo(context: Context): Pair<String, Boolean> {
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        val advertisingId = adInfo.id
        return advertisingId to adInfo.isLimitAdTrackingEnabled
    }

    override fun initializeDefaultApp(context: Context) {
        FirebaseApp.initializeApp(context)
    }

    override fun isAvailable(context: Context): Boolean {
        val playServicesAvailability = c_2.d.isGooglePlayServicesAvailable(context, d_2.a)
        return playServicesAvailability == 0
    }
}
