/*
 * Runs the remote-config fetch with the SDK scope's context, so it uses that scope's dispatcher,
 * and suspends the caller until the config is available.
 */
package advertising

import config.RemoteConfig
import kotlinx.coroutines.withContext

internal suspend fun TechAdvertising.initCoroutine(): RemoteConfig {
    return withContext(scope.coroutineContext) {
        return@withContext fetchRemoteConfig()
    }
}
