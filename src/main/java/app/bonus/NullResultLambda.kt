/*
 * A function object that always returns null, whatever value it is given.
 */
package app.bonus

internal object NullResultLambda :
    Function1<Any?, Any?> {
    public final override fun invoke(value: Any?): Any? {
        return null
    }
}
