/*
 * Logs the user out through the repository with the argument true, then shows a snackbar with the
 * session-logout text once logout returns without throwing.
 */
package app.logout

import app.R
import app.message.domain.SnackbarMessage
import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc

internal class LogoutAction(
    private val component: RealLogoutOnUnauthorizedErrorComponent,
) {
    suspend operator fun invoke() {
        component.authRepository.logout(true)

        component.messageService.showMessage(
            SnackbarMessage.ShowMessage(
                StringDesc.toResourceStringDesc(resource = R.string.session_logout)
            )
        )
    }
}
