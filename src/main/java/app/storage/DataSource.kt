package app.storage

import app.telnotia.YPayLaunchContinuation
import redirection.RedirectionConfigData

internal interface DataSource {
    val store: RedirectionConfigData

    /**
     * Same shape as SuspendingDataSource; the result is likewise untyped.
     */
    fun fetch(continuation: YPayLaunchContinuation): Any?
}
