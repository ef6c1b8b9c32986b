/*
 * Outcome of resolving an action: redirect, payload, dismiss flag, optional callback.
 */
package app.inapp.action

data class InAppActionResult(
    val redirectUrl: String,
    val payload: String,
    val shouldDismiss: Boolean,
    val onCompleted: (() -> Unit)?
)
