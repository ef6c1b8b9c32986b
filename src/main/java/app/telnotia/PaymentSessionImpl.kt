/*
 * Exposes a payment session backed by the session dependency component. The session config and the
 * redirection config source are taken from the component's providers once, at construction.
 * Loading and reading the redirection config are passed straight to that source.
 */
package app.telnotia

import app.storage.DataSource
import app.storage.SuspendingDataSource
import component.SessionComponent
import app.random.SessionComponentImpl
import redirection.RedirectionConfigData

/**
 * Платёжная сессия поверх компонента зависимостей сессии.
 */
internal class PaymentSessionImpl(
    /**
     * Компонент зависимостей сессии.
     */
    val sessionComponent: SessionComponent,
) : PaymentSession, DataSource {

    /**
     * Блок настроечных данных сессии.
     */
    override val merchantData: SessionConfig

    /**
     * Источник конфига редиректов.
     */
    val redirectionConfig: SuspendingDataSource

    init {

        // Throws ClassCastException if the component is any other SessionComponent implementation.
        val component = sessionComponent as SessionComponentImpl

        merchantData = component.sessionConfigProvider.get()
        redirectionConfig = component.redirectionConfigProvider.get()
    }

    override suspend fun fetch() {
        // Suspends for as long as the source's own fetch does. The source is not reloaded here.
        redirectionConfig.fetch()
    }

    override fun getStore(): RedirectionConfigData? = redirectionConfig.getStore()
}
