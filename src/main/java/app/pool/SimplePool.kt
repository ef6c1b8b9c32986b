/*
 * Keeps released objects in a fixed-size array used as a stack: release stores at index size,
 * acquire takes the newest one back, and no call locks.
 */
package app.pool

/** A simple, non-synchronized pool of objects. */
open class SimplePool<T : Any>(maxPoolSize: Int) {
  init {
    require(maxPoolSize > 0) { "The max pool size must be > 0" }
  }

  val elements: Array<Any?> = arrayOfNulls<Any?>(maxPoolSize)
  var size = 0

  open fun acquire(): T? {
    @Suppress("UNCHECKED_CAST")
    return if (size > 0) {
      val lastPooledIndex = size - 1
      val instance: T = elements[lastPooledIndex] as T
      // Clearing the slot drops the pool's reference to the handed-out object.
      elements[lastPooledIndex] = null
      size--
      instance
    } else {
      null
    }
  }

  open fun release(instance: T): Boolean {
    // The duplicate check compares by identity over every pooled slot, so releasing the same
    // object twice throws IllegalStateException.
    check(!isInPool(instance)) { "Already in the pool!" }
    return if (size < elements.size) {
      elements[size] = instance
      size++
      true
    } else {
      false
    }
  }

  private fun isInPool(instance: T): Boolean {
    for (i in 0..<size) {
      if (elements[i] === instance) {
        return true
      }
    }
    return false
  }
}
