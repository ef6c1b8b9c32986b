/*
 * Receives Firebase messaging callbacks and passes them to the app's push components.
 * PushNotifier, PushRepository, ErrorHandler and CoroutineScope are fetched from Koin through
 * synchronized lazy delegates, so nothing is resolved until a message or token arrives. An
 * incoming message goes to Galvenor first. Only when Galvenor does not consume it is a PushMessage
 * built and shown through the notifier, with an image loaded in the notifier's coroutine scope if
 * the notification has a link. A new token goes to the repository asynchronously and to Galvenor
 * directly.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.valnodor.mobileapp.features.push.data

import android.graphics.Bitmap
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valnodor.mobileapp.MainActivity
import com.valnodor.mobileapp.R
import app.destination.DestinationProvider
import org.koin.core.Koin
import kotlinx.coroutines.CoroutineScope
import app.random.ReviewsGalleryComponentImpl
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.errors.safeLaunchWithDefaults
import pushservice.PushServiceProvider
import logging.LogTags
import cloud.galvenor.mobile_sdk.Galvenor
import messaging.PushMessage
import deeplink.PushRequest
import deeplink.PushToken
import app.push2.loadBitmap
import app.push2.PushNotifier
import push.PushRepository
import kotlin.LazyThreadSafetyMode
import kotlin.collections.mapOf

class IleDeBeauteFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * All four lazy blocks choose their scope the same way. They use getDestination when the
     * service is a DestinationProvider, and otherwise the root scope of the Koin container from
     * resolveComponent. SYNCHRONIZED makes concurrent first reads resolve each dependency only
     * once.
     */
    private val messageHandlerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val scope = if (this is DestinationProvider) {
            getDestination()
        } else {
            resolveComponent().scopeRegistry.rootScope
        }
        return@lazy scope.get<PushNotifier>()
    }
    private val messageHandler by messageHandlerLazy

    private val tokenUseCaseLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val scope = if (this is DestinationProvider) {
            getDestination()
        } else {
            resolveComponent().scopeRegistry.rootScope
        }
        return@lazy scope.get<PushRepository>()
    }
    private val tokenUseCase by tokenUseCaseLazy

    private val dispatcherLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val scope = if (this is DestinationProvider) {
            getDestination()
        } else {
            resolveComponent().scopeRegistry.rootScope
        }
        return@lazy scope.get<ErrorHandler>()
    }
    private val dispatcher by dispatcherLazy

    private val scopeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val scope = if (this is DestinationProvider) {
            getDestination()
        } else {
            resolveComponent().scopeRegistry.rootScope
        }
        return@lazy scope.get<CoroutineScope>()
    }
    private val scope by scopeLazy

    private val logger = LogTags.withTag("IleDeBeauteFirebaseMessagingService")

    /**
     * Reads application, so it must run only after the service is attached to it. Here it is
     * called only from the lazy blocks, which first run inside the service callbacks.
     */
    fun resolveComponent(): Koin {
        return ReviewsGalleryComponentImpl.koinContext(application)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logger.d(
            "onMessageReceived title: ${remoteMessage.notification?.title}, body: ${remoteMessage.notification?.body}, data: ${remoteMessage.data}"
        )

        // The first read resolves the PushNotifier from Koin, and later messages reuse that same
        // instance.
        val output = messageHandler

        // String resources and the Galvenor call use the handler's context, not this service.
        with(output.context) {
            val handledByGalvenor = Galvenor.handleRemoteMessage(
                context = this,
                channelId = getString(R.string.app_sid),
                channelName = getString(R.string.app_name),
                channelDescription = getString(R.string.galvenor_endpoint),
                activities = mapOf(
                    "https://galvenor.ru/" to MainActivity::class.java
                ),
                remoteMessage = remoteMessage,
                defaultActivity = MainActivity::class.java
            )
            // A message Galvenor has consumed is already handled, so returning here keeps it from
            // being shown a second time.
            if (handledByGalvenor) {
                return
            }

            // A missing title or body becomes an empty string, while photo stays null when the
            // notification has no image link.
            val pushMessage = PushMessage(
                title = remoteMessage.notification?.title.orEmpty(),
                body = remoteMessage.notification?.body.orEmpty(),
                photo = remoteMessage.notification?.link?.toString(),
                pushRequest = remoteMessage.data.takeIf {
                    // The data map becomes a PushRequest only when it has the RR_NotificationId
                    // key. For example, data containing only "screen" to "home" gives pushRequest
                    // = null.
                    it.containsKey("RR_NotificationId")
                }?.let {
                    PushRequest(it)
                }
            )
            val photo = pushMessage.photo
            // Without an image link, the notification is shown at once and no coroutine is
            // started.
            if (photo == null) {
                output.showNotification(pushMessage, null)
                return
            }

            val callback: (Bitmap?) -> Unit = { bitmap ->
                output.showNotification(pushMessage, bitmap)
            }
            // The image is fetched in the notifier's appCoroutineScope. If the block throws,
            // onError calls callback(null), and loadBitmap's onFailed also shows the notification
            // without a bitmap, so a failed load still ends with a notification.
            output.appCoroutineScope.safeLaunch(
                errorHandler = output.errorHandler,
                onError = { callback(null) },
            ) {
                loadBitmap(
                    notifier = output,
                    url = photo,
                    onFailed = {
                        output.showNotification(pushMessage, null)
                    },
                    onLoaded = callback
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        // Token processing runs asynchronously, and Galvenor is updated right after without waiting
        // for it.
        scope.safeLaunchWithDefaults(dispatcher) {
            tokenUseCase.processPushToken(PushToken(token))
        }
        // Galvenor gets the raw token string together with the serviceName of the current
        // PushServiceProvider instance.
        Galvenor.updatePushToken(this@IleDeBeauteFirebaseMessagingService, token, PushServiceProvider.instance.serviceName)
    }

}
