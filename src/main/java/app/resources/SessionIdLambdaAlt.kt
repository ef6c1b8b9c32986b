/*
 * Suspending wrapper returning UserStorage's session id, like SessionIdLambda.
 */
package app.resources

import app.userinfo.UserStorage

class SessionIdLambdaAlt(
    val dataSource: UserStorage
) {
    suspend operator fun invoke(): String {
        return dataSource.getSessionId()
    }
}
