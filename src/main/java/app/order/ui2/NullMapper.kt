/*
 * A one-argument function that ignores its input and always returns null, shared through instance.
 */
package app.order.ui2

import kotlin.jvm.internal.Lambda

class NullMapper : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        val instance = NullMapper()

    }
}
