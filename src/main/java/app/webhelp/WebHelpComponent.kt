/*
 * Backs the web help screen and delegates all other component behaviour to the passed
 * ComponentContext. openLink returns false for any URL the parser resolves to a promotion
 * deeplink. Any other URL is opened through the external app service inside safeRun, and openLink
 * then returns true.
 */
package app.webhelp

import app.external.ExternalAppService
import app.deeplink.DeepLinkParser
import app.errors.ErrorHandler
import app.errors.safeRun
import com.arkivanov.decompose.ComponentContext
import deeplink.Deeplink
import kotlinx.coroutines.flow.MutableStateFlow
import pages.PageKey

internal class RealWebHelpComponent(
    componentContext: ComponentContext,
    webHelp: PageKey,
    private val errorHandler: ErrorHandler,
    private val externalAppService: ExternalAppService,
    private val weblinkParser: DeepLinkParser,
) : ComponentContext by componentContext, WebHelpSource {

    /**
     * Holds the current page; WebHelpContent collects it, so a new value changes both the title
     * and the loaded URL.
     */
    override val links: MutableStateFlow<PageKey> = MutableStateFlow(webHelp)

    override fun openLink(url: String): Boolean {
        // Promotion links are not handed over to the external app service
        if (weblinkParser.resolveRoute(url) is Deeplink.Promotion) {
            return false
        }

        safeRun(errorHandler) {
            externalAppService.openUrl(url)
        }

        return true
    }
}
