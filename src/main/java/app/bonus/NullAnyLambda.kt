/*
 * A function object that ignores its argument and always returns null.
 */
package app.bonus

internal object NullAnyLambda :
    Function1<Any?, Any?> {
    public final override fun invoke(value: Any?): Any? {
        return null
    }
}
