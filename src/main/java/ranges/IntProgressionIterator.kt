/*
 * Yields first, first plus step and so on, stopping after emitting last, which is detected by
 * equality rather than by comparison.
 */
package ranges

/** An iterator over a progression of values of type `Int`. */
internal class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
  private val finalElement = last
  /**
   * A step pointing away from last, such as 5 to 1 with step 1, gives an empty iterator.
   */
  private var hasNext = if (step > 0) first <= last else first >= last
  private var next = if (hasNext) first else finalElement

  override fun hasNext(): Boolean = hasNext

  override fun nextInt(): Int {
    val value = next
    if (value == finalElement) {
      // A call after last was returned finds next still equal to last with hasNext false, so it
      // throws.
      if (!hasNext) throw NoSuchElementException()
      hasNext = false
    } else {
      next += step
    }
    return value
  }
}
