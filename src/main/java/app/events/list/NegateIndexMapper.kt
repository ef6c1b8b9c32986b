/*
 * Maps an Int to its negation, so 3 becomes -3.
 */
package app.events.list

internal object NegateIndexMapper : Function1<Int, Int> {
  override fun invoke(p1: Int): Int = -p1
}
