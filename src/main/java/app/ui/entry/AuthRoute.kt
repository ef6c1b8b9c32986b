/*
 * Outward requests from a screen. A registration request may carry a link to open.
 */
package app.ui.entry

sealed interface AuthRoute {

    sealed interface AuthRequest {

        data class RegistrationRequested(val url: String? = null) : AuthRequest
    }
}
