package app.events2

import android.content.Context
import app.galvenor.OperationRequests
import cloud.galvenor.mobile_sdk.Galvenor

/**
 * Hands each operation to the Galvenor SDK, which queues and sends it.
 */
class DefaultEventHandler(
    private val context: Context
) : EventHandler {
    override fun handleEvent(request: OperationRequests.OperationRequest) {
        Galvenor.executeAsyncOperation(context, request.operationSystemName, request.operationBody)
    }
}
