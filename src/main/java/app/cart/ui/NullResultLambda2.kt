/*
 * Stateless singleton function that returns null for any argument, including null.
 */
package app.cart.ui

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object NullResultLambda2 
            : Lambda<Any?>(1), Function1<Any?, Any?>
{
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
