package app.storage

import app.telnotia.YPayLaunchContinuation
import redirection.RedirectionConfigData

internal interface SuspendingDataSource {
    val store: RedirectionConfigData

    /**
     * The result is untyped; callers must cast it themselves.
     */
    fun fetch(continuation: YPayLaunchContinuation): Any?
}
