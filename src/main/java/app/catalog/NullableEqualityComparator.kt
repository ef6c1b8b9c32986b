/*
 * Returns true only when both error texts are null; two equal non-null texts give false.
 */
package app.catalog

import kotlin.jvm.functions.Function2

object NullableEqualityComparator : Function2<ErrorText?, ErrorText?, Boolean> {
    override fun invoke(first: ErrorText?, second: ErrorText?): Boolean {
        return first == null && second == null
    }
}
