/*
 * Implementations turn an ActionContext into an InAppActionResult through resolve.
 */
package app.inapp.action

import app.inapp.core.ActionContext

interface ActionHandler {
    fun resolve(context: ActionContext): InAppActionResult
}
