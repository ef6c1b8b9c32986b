/*
 * Shared no-op callback: a singleton () -> Unit that does nothing.
 */
package app.ui.utils

object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
