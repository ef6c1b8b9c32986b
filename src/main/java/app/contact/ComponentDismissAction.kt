/*
 * Turns a ProfileInteractor into a no-argument callback that calls onBackClick.
 */
package app.contact

import app.profile.ProfileInteractor

class ComponentDismissAction(val component: ProfileInteractor) : () -> Unit {
    override fun invoke() {
        component.onBackClick()
    }
}
