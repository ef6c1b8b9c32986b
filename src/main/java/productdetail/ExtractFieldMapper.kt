/*
 * Reads only the email-subscription flag from a subscription and ignores every other field.
 */
package productdetail

import catalog2.Subscription

internal object ExtractFieldMapper : (Subscription) -> Boolean {
    
    override fun invoke(it: Subscription): Boolean {
        return it.emailSubscription
    }
}
