package app.webhelp

import kotlinx.coroutines.flow.MutableStateFlow

interface WebHelpSource {
    /**
     * Mutable so the shown page can be switched; the view collects it as state.
     */
    val links: MutableStateFlow<PageKey>

    fun openLink(url: String): Boolean
}
