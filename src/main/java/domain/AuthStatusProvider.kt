package domain

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether a user is signed in: true while auth tokens are stored.
 */
interface AuthStatusProvider {
    val isAuthorized: StateFlow<Boolean>
}
