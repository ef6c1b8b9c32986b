/*
 * Holds a user's phone, plus an optional full name, id and loyalty status.
 */
package app.user

import catalog2.NorviTecId
import catalog2.LoyaltyStatus
import catalog2.Phone
import catalog2.UserName

data class UserInfo(
    val phone: Phone,
    val fullName: UserName?,
    val norviTecId: NorviTecId?,
    val loyalStatus: LoyaltyStatus?,
)
