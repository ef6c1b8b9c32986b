/*
 * Maps any row to null, giving every history row content type null.
 */
package app.history.calendar

import kotlin.jvm.internal.Lambda

object NullKeyFunction : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(row: Any?): Any? = null
}
