package app.search.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Calls onNewSearchClick; receiver must be a SearchResultComponent or invoke throws
 * ClassCastException.
 */
class ClearSearchFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke() {
        (receiver as SearchResultComponent).onNewSearchClick()
    }
}
