/*
 * A one-argument function that ignores its input and always returns null; INSTANCE is a ready-made
 * instance.
 */
package app.error.retry

internal class NullLambda : Function1<Any?, Any?> {
  override fun invoke(obj: Any?): Any? {
    return null
  }

  companion object {
    val INSTANCE = NullLambda()
  }
}
