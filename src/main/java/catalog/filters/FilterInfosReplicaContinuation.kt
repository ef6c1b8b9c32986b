/*
 * Holds the suspended state of outer's fetch: the resume result, a label for the step reached, and
 * the flow owner and query kept across suspensions. Each resume stores the result and re-enters
 * fetch with this same object.
 */
package catalog.filters

import filter.FilterInfoQuery
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "com.valnodor.mobileapp.features.catalog.data.filters.FiltersRepositoryImpl\$filterInfosReplica\$3", f = "FiltersRepositoryImpl.kt", l = [57, 71, 75], m = "fetch")
internal class FilterInfosReplicaContinuation(
    val outer: FilterInfoFetcher<Any?, Any?>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var flowOwner: FilterInfoFetcher<Any?, Any?>? = null
    var repository: FilterInfoQuery? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit is set on the label before re-entering fetch, while the lower bits keep the
        // step reached.
        label = label or Integer.MIN_VALUE
        return outer.fetch(null, this)
    }
}
