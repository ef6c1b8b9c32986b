/*
 * Suspends until the remote-config job finishes, then returns the stored config; an uninitialized
 * SDK only triggers a warning.
 */
package advertising

import config.RemoteConfig
import logging.Logger

internal suspend fun CommonAdvertising.fetchRemoteConfig(): RemoteConfig {
    if (!initialized) {
        Logger.warn("AdvertisingSDK v1.0.2 wasn't initialize")
    }

    remoteConfigJob.join()
    return initConfig
}
