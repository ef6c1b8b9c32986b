/*
 * Stores the user's profile and a session id in a settings store named "userInfo", one key per
 * field. setUserInfo writes each field and removes the key of any absent optional field, so a
 * later read never returns a value from an earlier user. getUserInfo rebuilds a UserInfo from
 * those keys and treats a missing phone as no user at all. getSessionId creates a random id on its
 * first call and returns the stored one after that.
 */
package app.userinfo

import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import app.user.UserInfo
import catalog2.NorviTecId
import catalog2.LoyaltyStatus
import catalog2.Phone
import catalog2.UserName
import java.util.UUID

class UserStorage(
    settingsFactory: SettingsProvider,
) {
    /**
     * Opened once when the object is built, and shared by every method.
     */
    private val settings: AndroidSettings = settingsFactory.openSettings(
        name = "userInfo",
    )

    suspend fun setUserInfo(userInfo: UserInfo) {
        settings.putString("userPhone", userInfo.phone.value)

        val userName = userInfo.fullName
        if (userName == null) {
            settings.remove("userFullName")
        } else {
            settings.putString("userFullName", userName.value)
        }

        val norviTecId = userInfo.norviTecId
        if (norviTecId == null) {
            settings.remove("userNorviTec")
        } else {
            settings.putLong("userNorviTec", norviTecId.value)
        }

        val loyalCStatus = userInfo.loyalStatus
        if (loyalCStatus == null) {
            settings.remove("userLoyalCStatus")
        } else {
            // Stored under the enum constant's name, which getUserInfo maps back by string
            // comparison.
            settings.putString("userLoyalCStatus", loyalCStatus.name)
        }
    }

    /**
     * Removing the phone is enough to make getUserInfo return null afterwards.
     */
    suspend fun clearUserInfo() {
        settings.remove("userPhone")
        settings.remove("userFullName")
    }

    suspend fun getUserInfo(): UserInfo? {
        val userPhone = settings.getString("userPhone")
            ?: return null
        val userFullName = settings.getString("userFullName")
        val userNorviTec = settings.getLong("userNorviTec")
        val userLoyalCStatus = settings.getString("userLoyalCStatus")

        // A stored loyalty string other than "Gold", "Black" or "Platinum", or no string at all,
        // yields a null status.
        return UserInfo(
            phone = Phone(userPhone),
            fullName = if (userFullName != null) UserName(
                userFullName
            ) else null,
            norviTecId = if (userNorviTec != null) NorviTecId(userNorviTec) else null,
            loyalStatus = when (userLoyalCStatus) {
                "Gold" -> LoyaltyStatus.Gold
                "Black" -> LoyaltyStatus.Black
                "Platinum" -> LoyaltyStatus.Platinum
                else -> null
            }
        )
    }

    suspend fun getSessionId(): String {
        val sessionId = settings.getString("userSessionId")
        if (sessionId != null) {
            return sessionId
        }

        // Created only when no id is stored yet. clearUserInfo does not remove this key, so the id
        // stays the same after it.
        val newSessionId = UUID.randomUUID().toString()
        settings.putString("userSessionId", newSessionId)
        return newSessionId
    }
}
