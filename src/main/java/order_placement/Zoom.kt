/*
 * Inline value class that gives a Float zoom value its own type.
 */
package order_placement

@JvmInline
value class Zoom(
  val value: Float
)
