/*
 * Sign-in status with exactly two states; sealed, so when-matches are exhaustive.
 */
package catalog2

sealed interface AuthState {
    data object LoggedIn : AuthState
    data object LoggedOut : AuthState
}
