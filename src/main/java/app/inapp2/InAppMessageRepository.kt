package app.inapp2

import reviews.AllReviewsOutputHandler

/**
 * Интерфейс репозитория для работы с in-app сообщениями.
 */
interface InAppMessageRepository {
    /**
     * Загружает сообщения.
     */
    suspend fun loadMessages(): Any?

    /**
     * Обновляет сообщения.
     */
    suspend fun refreshMessages(): Any?

    /**
     * Очищает все сообщения.
     */
    suspend fun clearMessages(): Any?

    /**
     * Записывает событие.
     */
    fun recordEvent()

    /**
     * Проверяет, можно ли показать сообщение.
     */
    fun canShowMessage(handler: AllReviewsOutputHandler): Boolean

    /**
     * Помечает, что in-app был показан.
     */
    fun saveShownInApp(inAppId: String, segmentationId: Long)

    /**
     * Сбрасывает состояние показанных сообщений.
     */
    fun resetState()

    /**
     * Помечает, что клик был отправлен.
     */
    fun sendInAppClicked(id: String)
}
