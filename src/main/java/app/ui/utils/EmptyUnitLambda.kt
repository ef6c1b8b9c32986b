/*
 * Another singleton () -> Unit whose invoke returns Unit and does nothing.
 */
package app.ui.utils

object EmptyUnitLambda : () -> Unit {
    override fun invoke() = Unit
}
