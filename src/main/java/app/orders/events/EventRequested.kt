package app.orders.events

import app.news2.WebNewsInfo

/**
 * Carries the WebNewsInfo to whoever handles HomeActions.Intent.
 */
data class EventRequested(val webInfo: WebNewsInfo): HomeActions.Intent
