/*
 * Suspending wrapper returning UserStorage's nullable UserInfo, like UserInfoLambda.
 */
package app.resources

import app.user.UserInfo
import app.userinfo.UserStorage

class UserInfoLambdaAlt(
    val dataSource: UserStorage
) {
    suspend operator fun invoke(): UserInfo? {
        return dataSource.getUserInfo()
    }
}
