/*
 * Iterates chars from start toward end by step, working on their integer codes and returning end
 * exactly once before stopping.
 */
package ranges

/** An iterator over a progression of values of type `Char`. */
internal class CharProgressionIterator(start: Char, end: Char, private val step: Int) : CharIterator() {
  private val end = end.code
  /**
   * A step pointing away from end gives an empty iterator, e.g. 'e' to 'a' with step 1.
   */
  private var hasNext: Boolean = if (step > 0) start.code.compareTo(this.end) <= 0 else start.code.compareTo(this.end) >= 0
  private var next: Int = if (hasNext) start.code else this.end

  override fun hasNext(): Boolean = hasNext

  override fun nextChar(): Char {
    val value = next
    // Reaching end turns hasNext off instead of stepping; 'a' to 'e' with step 2 yields a, c, e.
    if (value == end) {
      if (!hasNext) throw NoSuchElementException()
      hasNext = false
    } else {
      next += step
    }
    return value.toChar()
  }
}
