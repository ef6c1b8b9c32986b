/*
 * Suspending wrapper returning UserStorage's UserInfo, which may be null.
 */
package app.resources

import app.user.UserInfo
import app.userinfo.UserStorage

class UserInfoLambda(
    val dataSource: UserStorage
) {
    suspend operator fun invoke(): UserInfo? {
        return dataSource.getUserInfo()
    }

}
