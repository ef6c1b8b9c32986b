/*
 * Holds a late-initialized ActionContext; reading it before assignment throws.
 */
package app.inapp.action

import app.inapp.core.ActionContext

internal class ActionHolder {
    lateinit var context: ActionContext
}
