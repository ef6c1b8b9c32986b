/*
 * Backs the club page: on creation it reports a page-open event to two analytics handlers. It then
 * decides for each clicked URL whether to open it externally, and sends share requests through the
 * mail launcher. Errors from opening and sharing go to errorHandler.
 */
package app.profile.club

import analytics.EventHandler
import app.errors.ErrorHandler
import app.external.ExternalAppService
import app.deeplink.DeepLinkParser
import app.events2.EventHandler as GalvenorEventHandler
import app.ui.utils.lifecycleCoroutineScope
import app.errors.safeLaunchWithDefaults
import app.errors.safeRun
import deeplink.Deeplink
import com.arkivanov.decompose.ComponentContext
import mail.MailLauncher

class ProfileClubComponent(
    componentContext: ComponentContext,
    private val errorHandler: ErrorHandler,
    private val externalAppService: ExternalAppService,
    private val weblinkParser: DeepLinkParser,
    private val sharingService: MailLauncher,
    insiderService: EventHandler,
    galvenorService: GalvenorEventHandler
) : ComponentContext by componentContext, LinkActions {

    init {
        insiderService.handle(InsiderEvent.OpenEVIPPage)
        galvenorService.handleEvent(BootstrapEvent.OpenEVIPPage)
    }

    // Promotion routes are kept in the web view unless they point to a PDF;
    // everything else is opened externally.
    override fun handleLink(url: String): Boolean {
        val needHandle = when (weblinkParser.resolveRoute(url)) {
            is Deeplink.Promotion -> {
                // Case-sensitive: a Promotion URL ending in ".PDF" stays in the web view.
                url.endsWith(".pdf")
            }

            else -> true
        }
        if (!needHandle) {
            return false
        }
        safeRun(errorHandler) {
            externalAppService.openUrl(url)
        }
        // True even when openUrl failed, because the outcome of safeRun is not checked.
        return true
    }

    override fun shareLink(url: String) {
        // Runs in a coroutine tied to the component's lifecycle and tags the message with the
        // PROFILE_CLUB source.
        lifecycleCoroutineScope().safeLaunchWithDefaults(
            errorHandler
        ) {
            sharingService.sendMail(ShareMessage(ShareSource.PROFILE_CLUB, url))
        }
    }

}
