package catalog2

import li.X_2
import li.i0_2

interface SessionFlowSource {
    val sessionFlow: X_2<SessionState>
    /**
     * User data is nullable, so collectors must handle the null case.
     */
    val userFlow: i0_2<UserData?>
}
