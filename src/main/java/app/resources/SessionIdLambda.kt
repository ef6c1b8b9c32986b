/*
 * Suspending wrapper that returns the session id from UserStorage.
 */
package app.resources

import app.userinfo.UserStorage

class SessionIdLambda(
    val dataSource: UserStorage
) {
    suspend operator fun invoke(): String {
        return dataSource.getSessionId()
    }

}
