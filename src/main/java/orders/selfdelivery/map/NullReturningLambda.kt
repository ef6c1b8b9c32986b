/*
 * Function object that ignores its argument and always returns null.
 */
package orders.selfdelivery.map

object NullReturningLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
