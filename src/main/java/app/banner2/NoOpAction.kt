/*
 * Function object that does nothing and returns Unit, for places that need a callback with no
 * arguments.
 */
package app.banner2

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
