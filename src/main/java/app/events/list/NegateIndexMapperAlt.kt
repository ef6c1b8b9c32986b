/*
 * Returns the negation of its argument; for example 5 maps to -5.
 */
package app.events.list

internal object NegateIndexMapperAlt : Function1<Int, Int> {
  override fun invoke(p1: Int): Int = -p1
}
