/*
 * Ignores its argument and returns null for every input.
 */
package app.brands.grid

object NullResultLambda : Function1<Any?, Any?> {
	override fun invoke(any: Any?) = null
}
