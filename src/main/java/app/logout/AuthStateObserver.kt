/*
 * On each unauthorized signal, logs out only while the session flow currently holds true,
 * launching the logout in the component scope through the error handler.
 */
package app.logout

import app.errors.safeLaunchWithDefaults
import app.ui.utils.componentScope

internal class AuthStateObserver(
    private val component: RealLogoutOnUnauthorizedErrorComponent,
) {
    suspend operator fun invoke(@Suppress("unused") u: Unit) {
        if (component.authStatusProvider.userFlow.value) {
            component.componentScope.safeLaunchWithDefaults(component.errorHandler) {
                LogoutAction(component)()
            }
        }
    }
}
