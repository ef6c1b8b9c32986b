/*
 * Merchant URL whose value is fixed in the class, so every instance holds the same text.
 */
package app.telnotia

/**
 * Урл мерчанта
 */
class MerchantUrl2 {
    val value = "https://shop.example/"

    /**
     * Any MerchantUrl2 counts as equal, which agrees with hashCode because value never differs
     * between instances.
     */
    override fun equals(other: Any?): Boolean = this === other || other is MerchantUrl2

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "MerchantUrl(value=$value)"
}
