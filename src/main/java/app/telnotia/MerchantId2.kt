package app.telnotia

/**
 * Идентификатор мерчанта
 *
 * @param value Строка, которая является идентификатором мерчанта.
 */
data class MerchantId2(
    val value: String,
) {

    /**
     * Output reads MerchantId(value=...), dropping the 2 from the class name.
     */
    override fun toString(): String = "MerchantId(value=$value)"
}
