/*
 * A function that ignores its argument and always returns null.
 */
package app.error.retry

object NullFunction : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
