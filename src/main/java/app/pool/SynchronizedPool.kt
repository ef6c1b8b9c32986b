/*
 * Runs each acquire and release of the base pool under one lock, so concurrent callers never
 * interleave.
 */
package app.pool

/** A thread-safe Pool implementation. */
class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
  val lock = Any()

  override fun acquire(): T? = synchronized(lock) { super.acquire() }

  @Suppress("ReturnCount")
  override fun release(instance: T): Boolean = synchronized(lock) { super.release(instance) }
}
