/*
 * Immutable value holding a session id, merchant id and environment, with data-class equality over
 * all three.
 */
package app.telnotia

import environment.Environment

data class SessionConfig(
    val sessionId: String,
    val merchantId: MerchantId2,
    val environment: Environment
)
