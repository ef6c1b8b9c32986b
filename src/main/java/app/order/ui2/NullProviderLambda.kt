/*
 * A stateless function whose invoke returns null for any argument, exposed as one shared instance.
 */
package app.order.ui2

import kotlin.jvm.internal.Lambda

class NullProviderLambda : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        val instance = NullProviderLambda()

    }
}
