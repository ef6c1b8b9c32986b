/*
 * A zero-argument function that builds a fresh handler on each call, mapping Url to UrlAction and
 * Push to PushActivationAction, then returns that handler's result for the stored context.
 */
package app.inapp.action

import app.inapp.config.ActionSource
import app.inapp.core.ActionContext

internal class ResolveLambda(
    // The holder that created this lambda.
    private val holder: ActionHolder,
    private val action: ActionSource.Node.Kind,
    private val context: ActionContext
) : () -> InAppActionResult {
    override fun invoke(): InAppActionResult {
        val actionHandler = when (action) {
            is ActionSource.Node.Kind.Url -> UrlAction(action.url, action.payload)
            is ActionSource.Node.Kind.Push -> PushActivationAction(action.payload)
        }
        return actionHandler.resolve(context)
    }
}
