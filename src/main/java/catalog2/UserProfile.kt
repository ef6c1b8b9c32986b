/*
 * Serializable profile record in which only the phone is mandatory and every other personal detail
 * may be null. The companion supplies a fixed sample instance whose NorviTec is built with
 * positional arguments. If same-typed parameters in that constructor, such as its dates, bonus
 * amounts or money values, were reordered, the sample's values would swap with no compile error.
 */
package catalog2

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization requires every key when decoding, nulls
 * included, unless the format is configured to relax this. The explicit serial name stays the same
 * if the class moves to another package.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.UserProfile")
data class UserProfile(
    val firstName: UserName?,
    val lastName: UserName?,
    val middleName: UserName?,
    val email: Email?,
    val phone: Phone,
    val gender: Gender?,
    val birthDate: LocalDate?,
    val norviTec: NorviTec?,
) {

    /**
     * Only phone and norviTec are set here; every optional personal field stays null.
     */
    companion object {
        /**
         * Sample [UserProfile] with a filled [NorviTec].
         */
        val SAMPLE = UserProfile(
            firstName = null,
            lastName = null,
            middleName = null,
            email = null,
            phone = Phone.HOTLINE_PHONE,
            gender = null,
            birthDate = null,
            norviTec = NorviTec(
                NorviTecId(2962377788),
                LoyaltyStatus.Gold,
                BonusAmount(1234),
                BonusAmount(389),
                LocalDate(2002, 12, 3),
                LocalDate(2003, 12, 3),
                5,
                Money(MoneyAmount(5759, 0)),
                Money(MoneyAmount(5759, 0)),
                LocalDate(2003, 12, 3),
                BonusAmount(1532),
                "confirmed"
            )
        )
    }

}
