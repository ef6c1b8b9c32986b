/*
 * Exposes a nullable redirection config through getStore alongside a suspending fetch operation.
 */
package app.storage

import redirection.RedirectionConfigData

internal interface DataSource {
    fun getStore(): RedirectionConfigData?

    suspend fun fetch()
}
