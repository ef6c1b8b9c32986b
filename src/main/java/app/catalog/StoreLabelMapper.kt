/*
 * Maps a store filter to the label "stores " followed by its code, e.g. "stores 42" for code 42.
 */
package app.catalog

import filter.FilterStore as StoreFilter
import kotlin.jvm.internal.Lambda

class StoreLabelMapper(arity: Int) : Lambda<String>(arity), Function1<StoreFilter, String> {
    override fun invoke(store: StoreFilter): String = "stores " + store.code.code

    companion object {
        @JvmField
        val INSTANCE = StoreLabelMapper(1)
    }
}
