/*
 * Function of one argument that always returns null; INSTANCE is a shared one-argument instance.
 */
package productdetail

import kotlin.jvm.internal.Lambda

class NullLambda2(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        @JvmField
        val INSTANCE: NullLambda2 = NullLambda2(1)
    }
}
