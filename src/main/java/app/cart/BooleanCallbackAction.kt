/*
 * Adapts a handler to a no-argument action, passing true whenever the stored integer is nonzero.
 */
package app.cart

import cart.main.ClearCartHandler

class BooleanCallbackAction(private val callback: ClearCartHandler, private val value: Int) :
    () -> Unit {
    override fun invoke() {
        // Any nonzero value counts as true. For example 2 gives true and 0 gives false.
        callback(value != 0)
    }
}
