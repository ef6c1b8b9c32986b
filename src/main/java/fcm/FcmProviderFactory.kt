/*
 * Singleton factory for the "FCM" push provider. It builds an FcmPushProvider from the given
 * logger and exception handler, and its name doubles as its toString result and as the provider's
 * providerName.
 */
package fcm

import app.push.PushProviderFactory
import app.push.PushProviderFactoryBase
import cloud.galvenor.mobile_sdk.utils.h_2
import com.google.firebase.messaging.RemoteMessage
import logging.Logger

object FcmProviderFactory : PushProviderFactoryBase<RemoteMessage>(), PushProviderFactory {

    override val name: String = "FCM"

    override fun createProvider(
        logger: Logger,
        exceptionHandler: h_2
    ): FcmPushProvider {
        return FcmPushProvider(logger, exceptionHandler)
    }

    override fun toString(): String = name
}
