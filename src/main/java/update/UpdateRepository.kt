/*
 * Contract for fetching the running app's version status from a suspending source.
 */
package update

import app.update.AppVersionStatus

interface UpdateRepository {
    suspend fun getAppVersionStatus(): AppVersionStatus
}
