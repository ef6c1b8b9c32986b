/*
 * Key function that returns null for every input and ignores its argument.
 */
package app.ui.form

object NullKeyFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
