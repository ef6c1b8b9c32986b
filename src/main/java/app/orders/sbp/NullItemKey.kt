/*
 * Key function that ignores its argument and always returns null.
 */
package app.orders.sbp

object NullItemKey : (Any?) -> Any? {
    override fun invoke(value: Any?) = null
}
