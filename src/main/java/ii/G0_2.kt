package ii

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable

/** kotlinx.coroutines NonCancellable under its minified name; b is the instance. */
object G0_2 {
    @JvmField
    val b: Job = NonCancellable
}
