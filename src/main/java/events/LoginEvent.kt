package events

import analytics3.AnalyticsEvent

/**
 * The sign-in events: an existing customer signed in (after the captcha), or a new one signed up.
 */
object LoginEvent {
    val Captcha = AnalyticsEvent("login", null)
    val Default = AnalyticsEvent("sign_up", null)
}
