/*
 * A one-argument function that returns null for any input, shared through the single INSTANCE.
 */
package app.catalog

import kotlin.jvm.internal.Lambda

class NullResultLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        @JvmField
        val INSTANCE = NullResultLambda(1)
    }
}
