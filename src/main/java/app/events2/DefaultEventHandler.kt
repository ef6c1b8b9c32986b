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

    /** SHA-256 of the identifier, as lowercase hex; an absent identifier hashes as empty text. */
    override fun generateAuthHash(value: String?): String =
        java.security.MessageDigest.getInstance("SHA-256")
            .digest(value.orEmpty().toByteArray())
            .joinToString("") { "%02x".format(it) }
}
