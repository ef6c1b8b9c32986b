package app.telnotia

/**
 * Платёжная сессия.
 */
interface PaymentSession {

    /**
     * Настроечные данные сессии.
     */
    val merchantData: SessionConfig
}
