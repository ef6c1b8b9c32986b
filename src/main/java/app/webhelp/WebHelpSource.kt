/*
 * Page state and link handling for the web help view; openLink is passed to the web view as
 * shouldOverrideUrl.
 */
package app.webhelp

import kotlinx.coroutines.flow.MutableStateFlow
import pages.PageKey

interface WebHelpSource {
    val links: MutableStateFlow<PageKey>

    fun openLink(url: String): Boolean
}
