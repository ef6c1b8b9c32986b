package app.inapp2

/**
 * Интерфейс для проверки URL на валидность и разрешенные хосты.
 */
interface UrlChecker {
    /**
     * Проверяет, является ли URL валидным.
     *
     * @param url URL для проверки
     * @return true если URL валиден, false иначе
     */
    fun isValidUrl(url: String): Boolean

    /**
     * Проверяет, принадлежит ли URL разрешенному хосту.
     *
     * @param url URL для проверки
     * @return true если хост разрешен, false иначе
     */
    fun isAllowedHost(url: String): Boolean
}
