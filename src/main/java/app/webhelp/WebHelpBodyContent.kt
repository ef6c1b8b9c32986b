package app.webhelp

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.banner2.AppWebView
import app.banner2.AppWebViewSettings
import bridge.runComposable
import pages.PageKey
import kotlin.jvm.functions.Function2

internal class WebHelpBodyContent(private val links: State<PageKey>, private val component: WebHelpSource) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.skipping) {
            // Reads links.value here so the web view follows page changes; links opened from the
            // page go through component.openLink.
            composer.runComposable { AppWebView(url = links.value.url, settings = AppWebViewSettings(), shouldOverrideUrl = component::openLink) }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
