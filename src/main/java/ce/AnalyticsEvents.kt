package ce

import analytics3.AnalyticsEvent

/**
 * Набор событий аналитики начальной страницы
 */
internal object AnalyticsEvents {

    /**
     * Посещение приложения
     */
    val homeVisited = AnalyticsEvent(name = "home_visited", null)

}
