package app.webhelp

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.banner2.AppWebView
import app.banner2.AppWebViewSettings
import kotlin.jvm.functions.Function2

internal class WebHelpBodyContent(private val links: State<PageKey>, private val component: WebHelpSource) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.skipping) {
            // Reads links.value here so the web view follows page changes; page loads and auth
            // redirects both go through component.openLink.
            AppWebView(null, links.value.url, webViewSettings = AppWebViewSettings(), onLoadUrl = component::openLink, onAuthPageRedirected = { url -> component.openLink(url) }, composer = composer, changed = 16777216, changed1 = 0, mask0 = 7965)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
