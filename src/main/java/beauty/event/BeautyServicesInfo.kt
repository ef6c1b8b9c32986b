/*
 * Holds a ServiceInfo header together with an optional list of News entries and gives the pair
 * value semantics by hand. equals and hashCode both look at info first and services second, so two
 * instances match only when both parts match, and toString prints both. DEFAULT builds a
 * ServiceInfo from its own defaults plus four available BEAUTY_SERVICES entries that have no dates
 * and no richContent.
 */
package beauty.event

import app.news2.News
import app.news2.NewsId
import app.news2.NewsType

/**
 * services may be null, and null is kept apart from an empty list: equals treats them as
 * different, and hashCode gives null 0 while an empty list hashes to 1.
 */
class BeautyServicesInfo (
  val info: ServiceInfo,
  val services: List<News>? = null
) {
  override fun equals(other: Any?): Boolean {
    // Identity short-cut that skips the field comparisons when both references point to the same
    // object.
    if (this === other) return true
    // Rejects null and any object of another type before the smart cast lets the other side's
    // fields be read.
    if (other !is BeautyServicesInfo) return false

    if (info != other.info) return false
    // List equality compares element by element in order, so the same entries in a different order
    // do not match.
    if (services != other.services) return false

    return true
  }

  override fun hashCode(): Int {
    var result = info.hashCode()
    // Uses the usual 31-multiplier mix, so for info hash h and null services the result is 31 * h;
    // Int overflow wraps silently.
    result = 31 * result + (services?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "BeautyServicesInfo(info=$info, services=$services)"
  }

  /**
   * DEFAULT is built once, when the companion is first used, and every caller shares that same
   * instance.
   */
  companion object {
    /**
     * Entries keep the written order (ids 2, 4, 1, 3). List equality depends on that order, so
     * reordering changes equals and hashCode. Each entry uses one asset for both previewImageUrl
     * and imageUrl, and all entries share one url.
     */
    val DEFAULT = BeautyServicesInfo(
      ServiceInfo(),
        listOf(
            News(
                id = NewsId(2),
                title = "Бесплатная диагностика кожи",
                description = "Получите исчерпывающую консультацию по подбору программы ухода для Вашей идеальной кожи!",
                previewImageUrl = "file:///android_asset/content/beauty_event_skin_diag.webp",
                imageUrl = "file:///android_asset/content/beauty_event_skin_diag.webp",
                url = "https://YOUR_COMPANY_ID.yclients.com/select-city/",
                type = NewsType.BEAUTY_SERVICES,
                available = true,
                dateFrom = null,
                dateTo = null,
                richContent = null,
            ),
            News(
                id = NewsId(4),
                title = "Кабины красоты",
                description = "Кабины Красоты ЛАВАНДА – это уникальная возможность окунуться в расслабляющую атмосферу и довериться рукам профессионалов.",
                previewImageUrl = "file:///android_asset/content/beauty_event_beauty_cab.webp",
                imageUrl = "file:///android_asset/content/beauty_event_beauty_cab.webp",
                url = "https://YOUR_COMPANY_ID.yclients.com/select-city/",
                type = NewsType.BEAUTY_SERVICES,
                available = true,
                dateFrom = null,
                dateTo = null,
                richContent = null,
            ),
            News(
                id = NewsId(1),
                title = "Бесплатный экспресс-макияж",
                description = "Наши визажисты всегда готовы раскрыть все секреты идеального макияжа! Научитесь рисовать модные графичные стрелки, освежите макияж перед свиданием или сделайте выразительный взгляд.",
                previewImageUrl = "file:///android_asset/content/beauty_event_express_mkup.webp",
                imageUrl = "file:///android_asset/content/beauty_event_express_mkup.webp",
                url = "https://YOUR_COMPANY_ID.yclients.com/select-city/",
                type = NewsType.BEAUTY_SERVICES,
                available = true,
                dateFrom = null,
                dateTo = null,
                richContent = null,
            ),
            News(
                id = NewsId(3),
                title = "Макияж на день рождения",
                description = "В честь Вашего Дня Рождения мы дарим вам роскошный подарок – бесплатный полный макияж!",
                previewImageUrl = "file:///android_asset/content/beauty_event_bday_makeup.webp",
                imageUrl = "file:///android_asset/content/beauty_event_bday_makeup.webp",
                url = "https://YOUR_COMPANY_ID.yclients.com/select-city/",
                type = NewsType.BEAUTY_SERVICES,
                available = true,
                dateFrom = null,
                dateTo = null,
                richContent = null,
            )
        )
    )
  }
}
