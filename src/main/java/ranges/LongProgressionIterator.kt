/*
 * Yields first, first plus step and so on up to last, emitting last once by matching it exactly.
 */
package ranges

/** An iterator over a progression of values of type `Long`. */
internal class LongProgressionIterator(first: Long, last: Long, private val step: Long) : LongIterator() {
  private val finalElement = last
  /**
   * For 1 to 7 with step 3, hasNext starts true and the values are 1, 4, 7; for 7 to 1 with step 3
   * it starts false.
   */
  private var hasNext = if (step > 0) first <= last else first >= last
  private var next = if (hasNext) first else finalElement

  override fun hasNext(): Boolean = hasNext

  override fun nextLong(): Long {
    val value = next
    if (value == finalElement) {
      // Once finalElement has been returned, next stays on it, so a further call throws here.
      if (!hasNext) throw NoSuchElementException()
      hasNext = false
    } else {
      next += step
    }
    return value
  }
}
