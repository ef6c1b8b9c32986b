/*
 * Runs one of two actions chosen by kind: 0 marks the target DiskLruCache as having errors and
 * ignores the argument; any other value passes the target's fields to the argument through a fixed
 * sequence of calls.
 */
package diskcache

import app.graphics2.G_2
import app.graphics2.Z_2

class CacheCallback(val kind: Int, val target: Any) : (Any?) -> Unit {
  override fun invoke(note: Any?) {
    when (kind) {
      0 -> (target as DiskLruCache).hasErrors = true
      else -> {
        val notifier = note as G_2
        val state = target as Z_2
        notifier.j(state.o)
        notifier.e(state.p)
        notifier.h(state.q)
        notifier.k(state.r)
        notifier.d(state.s)
        notifier.n(state.t)
        notifier.g()
        notifier.i()
        notifier.c(state.u)
        notifier.l(state.v)
        notifier.g1(state.w)
        notifier.a1(state.x)
        notifier.E(state.y)
        notifier.o()
        notifier.C(state.z)
        notifier.F(state.A)
        notifier.t(0)
      }
    }
  }
}
