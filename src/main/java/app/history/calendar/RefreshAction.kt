/*
 * Bound reference whose invoke casts the receiver to HistoryListener and calls onRetry, exactly as
 * RetryAction does.
 */
package app.history.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

class RefreshAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        (receiver as HistoryListener).onRetry()
    }
}
