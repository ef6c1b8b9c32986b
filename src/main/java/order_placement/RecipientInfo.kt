/*
 * Serializable recipient record holding first name, surname, phone and email, with a derived full
 * name and a sample instance in the companion. Equality, hash and string form use only the four
 * constructor fields, so fullName plays no part in them.
 */
package order_placement

import catalog2.Email
import catalog2.Phone
import catalog2.UserName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**@property fullName Establish from [name] and [surname].*/
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.order_placement.RecipientInfo")
class RecipientInfo(
    val name: UserName,
    val surname: UserName,
    val phone: Phone,
    val email: Email,
) {
    /**
     * Computed once at construction by joining the wrapped values with one space, so name A and
     * surname B give "A B".
     */
    val fullName: String = name.value + " " + surname.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipientInfo) return false

        if (name != other.name) return false
        if (surname != other.surname) return false
        if (phone != other.phone) return false
        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + surname.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + email.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecipientInfo(" +
                "name=$name, " +
                "surname=$surname, " +
                "phone=$phone, " +
                "email=$email" +
                ")"
    }

    /**
     * EXAMPLE combines the two sample name constants with sample phone and email values taken from
     * those types.
     */
    companion object {
        const val EXAMPLE_NAME: String = "Александр"
        const val EXAMPLE_SURNAME: String = "Александров"

        val EXAMPLE: RecipientInfo =
            RecipientInfo(UserName(EXAMPLE_NAME), UserName(EXAMPLE_SURNAME), Phone.EXAMPLE, Email.EXAMPLE_VALUE)
    }
}
