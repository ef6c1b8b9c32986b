package app.profile.club

import analytics.events.AnalyticsEvent
import app.galvenor.OperationRequests
import app.model.OperationBodyRequest
import dev.icerock.moko.resources.desc.RawStringDesc

/**
 * The club screen's analytics event for Insider: the page was opened.
 */
object InsiderEvent {
    val OpenEVIPPage = AnalyticsEvent.CustomEvent("open_evip_page", null)
}

/**
 * The club screen's CRM operation: the page was opened.
 */
object BootstrapEvent {
    val OpenEVIPPage = OperationRequests.OperationRequest("OpenEVIPPage", OperationBodyRequest())
}

/**
 * Where a shared link comes from.
 */
enum class ShareSource {
    PROFILE_CLUB,
}

/**
 * The text of a shared link: the link itself.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ShareMessage(source: ShareSource, url: String): RawStringDesc = RawStringDesc(url)
