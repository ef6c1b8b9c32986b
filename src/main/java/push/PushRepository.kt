/*
 * Contract for reporting push taps and keeping the push token registered.
 */
package push

import deeplink.PushToken

interface PushRepository {
    suspend fun trackTap(pushId: String)
    suspend fun processPushToken(pushToken: PushToken?)
}
