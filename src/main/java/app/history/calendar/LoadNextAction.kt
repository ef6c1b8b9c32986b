/*
 * Bound reference: invoke casts the receiver to HistoryListener and calls onLoadNext.
 * HistoryContentLambda binds it to its callbacks.
 */
package app.history.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

class LoadNextAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        (receiver as HistoryListener).onLoadNext()
    }
}
