/*
 * Closed Float range with value equality in which every empty range matches every other.
 */
package ranges

/**
 * A closed range of values of type `Float`.
 */
public class FloatRange(
    public override val start: Float, public override val endInclusive: Float
) : ComparableClosedRange<Float> {

  override fun lessThanOrEquals(a: Float, b: Float) = a <= b

  /**
   * Written as a negation so that a NaN bound makes the range empty, since any comparison with NaN
   * is false.
   */
  override fun isEmpty(): Boolean = !(start <= endInclusive)

  override fun equals(other: Any?): Boolean {
    if (other is FloatRange) {
      return isEmpty() && other.isEmpty() || start == other.start && endInclusive == other.endInclusive
    }
    return false
  }

  override fun hashCode(): Int {
    // Every empty range returns -1, so ranges that equals treats as equal share a hash.
    if (isEmpty()) return -1
    return 31 * start.hashCode() + endInclusive.hashCode()
  }

  override fun toString(): String = "$start..$endInclusive"
}
