package catalog2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SessionFlowSource {
    /** Each sign-in and sign-out as it happens. */
    val sessionFlow: Flow<AuthState>
    /**
     * True while a user is signed in.
     */
    val userFlow: StateFlow<Boolean>
}
