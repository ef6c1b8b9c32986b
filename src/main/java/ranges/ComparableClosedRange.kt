/*
 * Adds an ordering test, lessThanOrEquals, to a closed range.
 */
package ranges

internal interface ComparableClosedRange<T : Comparable<T>> : ClosedRange<T> {
  fun lessThanOrEquals(a: T, b: T): Boolean
}
