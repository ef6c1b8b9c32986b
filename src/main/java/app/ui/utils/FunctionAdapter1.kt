/*
 * Narrows a nullable-argument function to a non-null argument type.
 */
package app.ui.utils

class FunctionAdapter1(private val function: Function1<Any?, Any?>) : Function1<Any, Any?> {
    override fun invoke(it: Any): Any? {
        return function.invoke(it)
    }
}
