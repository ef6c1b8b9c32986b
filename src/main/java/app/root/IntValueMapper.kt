/*
 * Casts its argument to Number and returns toInt(), so 2.7 gives 2.
 */
package app.root

object IntValueMapper : Function1<Any?, Int> {
    override fun invoke(p1: Any?): Int = (p1 as Number).toInt()
}
