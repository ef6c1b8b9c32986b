package app.telnotia

/**
 * Данные ТСП.
 *
 * @param id Идентификатор ТСП.
 * @param name Название ТСП.
 * @param url URL сайта ТСП.
 */
data class MerchantData2(
    val id: MerchantId2,
    val name: MerchantName2,
    val url: MerchantUrl2?,
) {

    /**
     * Output uses the name MerchantData, without the 2 suffix.
     */
    override fun toString(): String = "MerchantData(id=$id, name=$name, url=$url)"
}
