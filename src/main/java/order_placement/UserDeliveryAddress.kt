/*
 * Delivery address text paired with a flag marking it as the default, compared and hashed by both
 * fields.
 */
package order_placement

class UserDeliveryAddress(
    val address: String,
    val isDefault: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDeliveryAddress) return false

        return address == other.address && isDefault == other.isDefault
    }

    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + isDefault.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserDeliveryAddress(address=$address, isDefault=$isDefault)"
    }

    companion object {
        /**
         * Three fixed addresses, of which only the last is flagged as default.
         */
        val PRESET_ADDRESSES: List<UserDeliveryAddress> = listOf(
            UserDeliveryAddress("ул Примерная, д 1 стр 1", false),
            UserDeliveryAddress("мкр Тестовый, ул Образцовая, 2/3", false),
            UserDeliveryAddress("Условное шоссе, 4с1", true)
        )
    }
}
