/*
 * Returns null for any argument; LazyRowBuilder passes it into the content-type function for the
 * category chips.
 */
package app.product

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NullKeyFunction : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(product: Any?): Any? {
        return null
    }
}
