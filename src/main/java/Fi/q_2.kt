package Fi

import me.brabebex.replica.algebra.normal.map
import me.brabebex.replica.single.Replica

/** Replica's map algebra under its minified name. */
object q_2 {
    @JvmStatic
    fun <T : Any, R : Any> a(replica: Replica<T>, transform: (T) -> R): Replica<R> = replica.map(transform)
}
