/*
 * Ignores its single argument and returns null; INSTANCE is the shared arity-one object.
 */
package app.error.retry

import kotlin.jvm.internal.Lambda

class NoOpBlock(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpBlock(1)
    }
}
