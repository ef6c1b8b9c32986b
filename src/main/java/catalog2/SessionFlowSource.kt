package catalog2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SessionFlowSource {
    /** Each change of the session: logged in, logged out, ... */
    val sessionFlow: Flow<AuthState>

    /** True while a customer is signed in. */
    val userFlow: StateFlow<Boolean>
}
