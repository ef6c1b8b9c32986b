package D1

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** kotlinx.coroutines SupervisorKt under its minified name: d is SupervisorJob(). */
object l0_2 {
    @JvmStatic
    fun d(): CompletableJob = SupervisorJob()
}
