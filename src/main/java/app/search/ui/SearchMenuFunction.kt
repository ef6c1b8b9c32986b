/*
 * Binds a SearchResultComponent receiver as a no-argument function whose invoke calls
 * onFiltersClick; any other receiver throws ClassCastException.
 */
package app.search.ui

import kotlin.jvm.internal.FunctionReferenceImpl

class SearchMenuFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke() {
        (receiver as SearchResultComponent).onFiltersClick()
    }
}
