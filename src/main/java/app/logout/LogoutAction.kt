package app.logout

import app.R
import app.message.domain.SnackbarMessage
import app.ui.utils.resolveString

internal class LogoutAction(
    private val component: RealLogoutOnUnauthorizedErrorComponent,
) {
    suspend operator fun invoke() {
        component.authRepository.logout(needNavigate = true)

        // Shown only after logout returns, so a logout that throws skips the snackbar.
        component.messageService.showMessage(
            SnackbarMessage.ShowMessage(
                resolveString(resource = R.string.session_logout)
            )
        )
    }
}
