/*
 * Each call builds a new Session from the owner's Context and required feature flags.
 */
package payment.launch

import redirection.RedirectionConfigData
import session.Session

class SessionFactory(private val owner: PaymentContext, private val config: RedirectionConfigData) : () -> Session {
    override fun invoke(): Session = Session(owner.context, config.requiredFeatureFlags)
}
