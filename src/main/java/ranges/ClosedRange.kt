package ranges

public interface ClosedRange<T : Comparable<T>> {
  /** The minimum value in the range. */
  public val start: T

  /** The maximum value in the range (inclusive). */
  public val endInclusive: T

  /**
   * Implementations define emptiness; FloatRange treats start above endInclusive as empty.
   */
  public fun isEmpty(): Boolean
}
