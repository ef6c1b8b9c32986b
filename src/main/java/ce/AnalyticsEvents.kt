package ce

import Ja.Analytics.AnalyticsEvent

/**
 * Набор событий аналитики начальной страницы
 */
internal object AnalyticsEvents {

    /**
     * Посещение приложения
     */
    val homeVisited = AnalyticsEvent(name = "home_visited", null)

}
