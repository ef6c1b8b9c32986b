/*
 * Holds the analytics events for completed registration and login as static fields.
 */
package app.events

import analytics3.AnalyticsEvent

object RegistrationEvents {
    @JvmField
    val COMPLETE_REGISTRATION = AnalyticsEvent("complete_registration")

    @JvmField
    val LOGIN = AnalyticsEvent("login")
}
