package app.orders.events

import app.news2.WebNewsInfo

/**
 * Carries the tapped promotion's WebNewsInfo to whoever handles HomeActions.Intent.
 */
data class PromotionRequested(val webInfo: WebNewsInfo) : HomeActions.Intent
