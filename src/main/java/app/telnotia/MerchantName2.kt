/*
 * Merchant name whose value is fixed in the class, so every instance holds the same text.
 */
package app.telnotia

/**
 * Название ТСП
 */
class MerchantName2 {
    val value = "ООО “Ромашка”"

    /**
     * Any MerchantName2 counts as equal, which agrees with hashCode because value never differs
     * between instances.
     */
    override fun equals(other: Any?): Boolean = this === other || other is MerchantName2

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "MerchantName(value=$value)"
}
