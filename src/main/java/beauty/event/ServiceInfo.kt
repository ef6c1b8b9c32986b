/*
 * Holds the text, image and booking link shown for beauty services, each with a default, and
 * compares instances by all three strings.
 */
package beauty.event

class ServiceInfo (
  val description: String = "Не знаете, какой макияж для вас – идеальный?\n" +
      "\n" +
      "Не уверены, какой у вас тип кожи для подбора правильного средства по уходу за ней?\n" +
      "\n" +
      "Приходите на сервисы красоты в магазины ЛАВАНДА!\n" +
      "\n" +
      "Просто выберите интересующий вас сервис красоты и приходите в наши магазины! Вы можете выбрать удобный для Вас магазин и записаться по номеру телефона или онлайн.",
  val imageUrl: String = "file:///android_asset/content/beauty_event_beauty_cab.webp",
  val link: String = "https://YOUR_COMPANY_ID.yclients.com/select-city/",
) {
  /**
   * Two instances are equal only when description, imageUrl and link all match, checked in that
   * order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ServiceInfo) return false

    if (description != other.description) return false
    if (imageUrl != other.imageUrl) return false
    if (link != other.link) return false

    return true
  }

  override fun hashCode(): Int {
    // Mixes the three fields in the same order that equals checks them, giving 31 * (31 * d + i) +
    // l for hashes d, i and l.
    var result = description.hashCode()
    result = 31 * result + imageUrl.hashCode()
    result = 31 * result + link.hashCode()
    return result
  }

  override fun toString(): String {
    return "ServiceInfo(description=$description, imageUrl=$imageUrl, link=$link)"
  }
}
