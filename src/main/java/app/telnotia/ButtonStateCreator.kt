/*
 * Builds a PayButtonStoreHostImpl for a given coroutine scope from providers held by a payment
 * session's components. The class is itself a function of CoroutineScope, so a caller passes the
 * scope and gets a fresh host back. PayButtonView.bindSession checks the session type before
 * calling it, because invoke casts the session without a check.
 */
package app.telnotia

import cashback.PayButtonStoreHostImpl
import app.random.SessionComponent
import kotlinx.coroutines.CoroutineScope
import publicdata.PublicDataFactory
import publicdata.PublicDataInteractor
import statekeeper.StateKeeper
import usecases.ButtonCashbackUseCase
import usecases.CashbackUseCaseFactory

class ButtonStateCreator(
    val paymentSession: PaymentSession
) : (CoroutineScope) -> PayButtonStoreHostImpl {

    // Builds the button store host from the session's component graph.
    override fun invoke(coroutineScope: CoroutineScope): PayButtonStoreHostImpl {
        // Throws ClassCastException when the session is not a PaymentSessionImpl.
        val sessionComponent = paymentSession as PaymentSessionImpl
        val sessionComponent1 = sessionComponent.sessionComponent as SessionComponent
        val sdkComponent = sessionComponent1.sdkComponent
        val sessionComponentImpl = sessionComponent1.sessionComponentImpl
        // The cashback use case and the public data interactor are each built through
        // StateKeeper.create from factories that share the merchant data and can-load-pay-methods
        // providers. Their get() results are cast to the concrete types the host constructor
        // takes.
        val sessionComponent2 = StateKeeper.create(
            CashbackUseCaseFactory(
                sdkComponent.environmentProvider,
                sessionComponentImpl.canLoadPayMethodsUseCaseProvider,
                sessionComponentImpl.merchantDataProvider
            )
        )

        val sessionComponent3 = StateKeeper.create(
            PublicDataFactory(
                sessionComponentImpl.merchantDataProvider,
                sessionComponentImpl.canLoadPayMethodsUseCaseProvider
            )
        )
        return PayButtonStoreHostImpl(
            coroutineScope,
            sdkComponent.sdkVersionProvider.get(),
            sessionComponentImpl.viewHolderProvider.get(),
            sessionComponent2.get() as ButtonCashbackUseCase,
            sessionComponent3.get() as PublicDataInteractor,
            sessionComponentImpl.merchantDataProvider.get()
        )
    }
}
