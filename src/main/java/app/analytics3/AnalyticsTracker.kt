package app.analytics3

import analytics3.AnalyticsEvent
import analytics3.AnalyticsProvider

/**
 * One implementation per analytics provider; each converts event params into the types its SDK
 * accepts.
 */
interface AnalyticsTracker {
    /**
     * Определяет провайдер, к которому относится трекер.
     */
    val provider: AnalyticsProvider

    /**
     * Логирует событие.
     *
     * @param event Экземпляр **AnalyticsEvent**, содержащий имя и дополнительные параметры события, которое нужно отследить.
     */
    fun track(event: AnalyticsEvent)
}
