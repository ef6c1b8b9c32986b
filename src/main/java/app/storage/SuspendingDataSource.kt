/*
 * Same shape as DataSource: a nullable redirection config getter plus a suspending fetch.
 */
package app.storage

import redirection.RedirectionConfigData

internal interface SuspendingDataSource {
    fun getStore(): RedirectionConfigData?

    suspend fun fetch()
}
