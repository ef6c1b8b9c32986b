/*
 * Stores a loaded remote config on the SDK object and logs it.
 */
package advertising

import config.RemoteConfig
import logging.Logger

internal fun initRemoteConfig(advertising: CommonAdvertising, config: RemoteConfig) {
    advertising.initConfig = config

    Logger.info(config.toString())
}
