/*
 * Describes a sign-in prompt dialog whose authorize action emits an AuthRequested output carrying
 * where sign-in started.
 */
package authrequired

import app.ui.DialogControl
import catalog2.AuthStartSource

interface AuthRequiredComponent {
    val dialogControl: DialogControl<Unit, Unit>

    fun dismiss()

    fun onAuthorizeClick()

    sealed interface AuthOutput {
        data class AuthRequested(
            val startSource: AuthStartSource?
        ) : AuthOutput {
            /**
             * The no-argument form defaults the start source to the bottom sheet.
             */
            constructor() : this(AuthStartSource.AuthRequiredBottomSheet)
        }
    }
}
