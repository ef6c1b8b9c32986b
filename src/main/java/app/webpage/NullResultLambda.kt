/*
 * A function that ignores its argument and always returns null.
 */
package app.webpage

internal object NullResultLambda : Function1<Any?, Any?> {
  override operator fun invoke(it: Any?): Any? = null
}
