/*
 * Exposes one StateFlow of a URL string, whose value urlText shows in AppWebView.
 */
package ui.component

import kotlinx.coroutines.flow.StateFlow

interface UrlComponent {
    val urlFlow: StateFlow<String>
}
