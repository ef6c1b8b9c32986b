/*
 * Keeps one payment session per key and builds it on the first request.
 */
package app.sessions

import app.telnotia.PaymentSession
import app.telnotia.PaymentSessionImpl
import com.yandex.pay.InternalSessionDependencies
import com.yandex.pay.PaymentSessionKey
import com.yandex.pay.base.core.models.config.BaseConfig
import paymentevents.CreatePaymentSessionEvent
import java.util.concurrent.ConcurrentHashMap
import sessionfactory.SessionComponents

internal class SessionRegistry(
    private val sessionComponentFactory: SessionComponents.Factory
) {

    private val sessions = ConcurrentHashMap<PaymentSessionKey, PaymentSession>()

    /**
     * computeIfAbsent runs the builder at most once per absent key, so concurrent callers with the
     * same key share one session. A later call returns the stored session and ignores the config
     * and dependencies passed to it. If building throws, nothing is stored.
     */
    fun getOrCreate(
        key: PaymentSessionKey,
        config: BaseConfig,
        dependencies: InternalSessionDependencies
    ): PaymentSession = sessions.computeIfAbsent(key) {
        val requestContainer = sessionComponentFactory.create(key, config, dependencies)
        // The creation event is dispatched inside the mapping function, before the session is
        // stored and returned.
        requestContainer.eventDispatcher.get().dispatch(CreatePaymentSessionEvent.CreatePaymentSession())
        PaymentSessionImpl(requestContainer)
    }
}
