package ii

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines Dispatchers under its minified name: b is Dispatchers.IO. */
object Z_2 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
