package app.inapp.action

import app.inapp.core.ActionContext
import app.logging.Logger

class PushActivationAction(
    private val payload: String
) : ActionHandler {
    /**
     * redirectUrl is always empty and shouldDismiss is always true; any further step runs through
     * onCompleted.
     */
    override fun resolve(context: ActionContext): InAppActionResult {
        Logger.log(this, "In-app for push activation was clicked")
        return InAppActionResult(
            redirectUrl = "",
            payload = payload,
            shouldDismiss = true,
            // The dispatch class app.dialog2.ComponentActionLambda's kind 7 (left out): the SDK's
            // permission request on the message's activity.
            onCompleted = context::requestPushPermission
        )
    }
}
