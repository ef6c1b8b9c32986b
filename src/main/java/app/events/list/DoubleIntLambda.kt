/*
 * Truncates any Number to Int and doubles it, and a non-number throws ClassCastException.
 */
package app.events.list

object DoubleIntLambda : (Any?) -> Any? {
    override fun invoke(currentDay: Any?) = (currentDay as Number).toInt() * 2
}
