/*
 * Resolves a URL action into a result carrying its url and payload, with no completion callback.
 */
package app.inapp.action

import app.inapp.core.ActionContext

internal class UrlAction(
    val url: String,
    val payload: String
) : ActionHandler {
    override fun resolve(context: ActionContext): InAppActionResult {
        // Dismisses when url or payload has non-whitespace text; with both blank, such as "" and "
        // ", shouldDismiss is false.
        return InAppActionResult(
            redirectUrl = url,
            payload = payload,
            shouldDismiss = url.isNotBlank() || payload.isNotBlank(),
            onCompleted = null
        )
    }
}
