/*
 * Turns a news item into an identified web page and keeps the screen's state. At construction, a
 * lifecycle coroutine appends the user identifier to the url and publishes the result. Until that
 * happens, sharing does nothing. The web view then feeds the url, scroll and history flows through
 * the callbacks. Coroutine failures go to errorHandler through safeLaunchWithDefaults.
 */
package syderel

import app.external.ExternalAppService
import app.deeplink.DeepLinkParser
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.errors.safeRun
import mail.MailLauncher
import app.news2.WebNewsInfo
import app.sharing.OutgoingType
import app.sharing.formatBody
import app.ui.utils.lifecycleCoroutineScope
import catalog2.AuthRefresher
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import deeplink.Deeplink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RealSydeRelComponent(
    private val componentContext: ComponentContext,
    private val newsInfo: WebNewsInfo,
    private val externalAppService: ExternalAppService,
    private val weblinkParser: DeepLinkParser,
    private val errorHandler: ErrorHandler,
    private val sharingService: MailLauncher,
    private val authTokensProvider: AuthRefresher,
    private val deviceInfoService: DeviceIdSource,
    private val cartProductsHandler: ShopService
) : NewsDetailsComponent, ComponentContext by componentContext {
    /**
     * Stays null until the init coroutine finishes, so the web view is not shown before then.
     */
    private val newsInfoState = MutableStateFlow<WebNewsInfo?>(null)
    private val scrollPositionState = MutableStateFlow(0)
    private val historyUrlState = MutableStateFlow<String?>(null)

    init {
        lifecycleCoroutineScope().safeLaunchWithDefaults(
            errorHandler = errorHandler,
        ) {
            // Only the published copy carries the identifier. The constructor's newsInfo keeps its
            // original url.
            val newsUrl = addUserIdentifier(newsInfo.url)
            newsInfoState.value = WebNewsInfo(
                title = newsInfo.title,
                url = newsUrl
            )
        }
    }

    // Appends the access token when signed in, otherwise the device id
    private suspend fun addUserIdentifier(url: String): String {
        // Both values are read once here, so a later sign-in does not change the published url.
        val authTokens = authTokensProvider.getAuthState().value
        val deviceId = deviceInfoService.getDeviceId().value

        // The separator depends on an existing query. For example, "p?x=1" while signed out
        // becomes "p?x=1&deviceId=…", and "p" signed in becomes "p?accessToken=…".
        return StringBuilder(url).append(if ('?' in url) "&" else "?").apply {
            if (authTokens != null) append("accessToken=${authTokens.accessToken}")
            else append("deviceId=${deviceId}")
        }.toString()
    }

    override fun handleUrlClick(url: String): Boolean =
        if (weblinkParser.resolveRoute(url) is Deeplink.Promotion || weblinkParser.resolveRoute(url) is Deeplink.Event) {
            false
        } else {
            // A failure to open is reported to errorHandler, and true is still returned.
            safeRun(errorHandler) {
                externalAppService.openUrl(url)
            }
            true
        }

    override fun getNewsInfoState(): StateFlow<WebNewsInfo?> = newsInfoState

    override fun getScrollPositionState(): StateFlow<Int> = scrollPositionState

    override fun getHistoryUrlState(): StateFlow<String?> = historyUrlState

    override fun onShareClick() {
        val sharePostfix = "utm_source=soc_sharing&utm_medium=android&utm_campaign="
        // Returns early while the state is still null. Once it is loaded, the constructor url
        // without the identifier is the one shared.
        val shareUrl = newsInfoState.value?.let { newsInfo.url } ?: return
        // The campaign is the last non-empty path segment before any query. For example,
        // "host/news/item-1/?id=5" gives
        // "&utm_source=soc_sharing&utm_medium=android&utm_campaign=item-1".
        val appSlug = (if ('?' in shareUrl) "&" else "?") + sharePostfix + shareUrl.substringBefore('?').split('/').filter { it.isNotEmpty() }.last()
        lifecycleCoroutineScope().safeLaunchWithDefaults(
            errorHandler = errorHandler,
        ) {
            val body = OutgoingType.ShareLink.formatBody(
                StringBuilder(shareUrl.trim()).append(appSlug).toString()
            )
            sharingService.sendMail(body)
        }
    }

    override fun scrollPositionUpdate(scrollPosition: Int) {
        // Zero and negative positions are ignored, so the last positive offset is kept when
        // scrolling back to the top.
        if (scrollPosition > 0) {
            scrollPositionState.value = scrollPosition
        }
    }

    override fun interceptAddInCart() {
        lifecycleCoroutineScope().safeLaunchWithDefaults(
            errorHandler = errorHandler,
        ) {
            cartProductsHandler.invalidateCart(false)
        }
    }

    override fun updateHistoryUrl(value: String) {
        historyUrlState.value = value
    }
}
