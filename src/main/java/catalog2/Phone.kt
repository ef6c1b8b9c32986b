package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps this type's descriptor stable if the class is moved or renamed.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.Phone")
@JvmInline
value class Phone(
    val value: String,
) {
    companion object {

        val HOTLINE_PHONE = Phone("70000000001")
        val SUPPORT_PHONE = Phone("80000000002")
        val EXAMPLE = Phone("70000000000")

        /** The phone with all but its last four characters masked, for logs. */
        fun describeValue(value: String): String = value.takeLast(4).padStart(value.length, '*')
    }
}
