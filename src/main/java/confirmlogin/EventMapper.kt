/*
 * Maps a single value to an action chosen by the kind code: opening an agreement page, wrapping a
 * callback in an observer, or canceling the target.
 */
package confirmlogin

import pages.PageKey
import app.catalog.ui4.CallbackObserver

class EventMapper(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // Only the exact string user_agreement opens the user agreement; any other string
                // opens the loyalty agreement.
                val page = if ((value as String) == "user_agreement") PageKey.UserAgreement else PageKey.LoyaltyAgreement
                (target as ConfirmLoginViewModel).openAgreement(page)
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onDispose = target as () -> Unit
                return CallbackObserver(onDispose)
            }
            else -> {
                (target as lk.b_2).cancel()
                return Unit
            }
        }
    }
}
