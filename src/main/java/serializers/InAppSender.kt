/*
 * Internal contract of suspending calls that send one InAppEvent or a list of them, each with a
 * b_2 config.
 */
package serializers

import cloud.galvenor.mobile_sdk.models.b_2
import inapp.InAppEvent

internal interface InAppSender {
    suspend fun sendRequest(request: InAppEvent, config: b_2)

    suspend fun sendBatch(events: List<InAppEvent>, config: b_2)
}
