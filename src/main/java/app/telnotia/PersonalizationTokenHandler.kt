/*
 * Starts a PersonalizationTokenTask coroutine for each received token and cancels any earlier run
 * that is still active, so only the latest token's processing keeps going.
 */
package app.telnotia

import com.yandex.pay.a_2
import com.yandex.pay.core.models.ShortPersonalizationToken
import kotlinx.coroutines.launch
import usecases.PersonalizationTokenTask

/**
 * Передача полученного персонализационного токена в сдк.
 */
internal class PersonalizationTokenHandler(
    /**
     * Контракт сдк оплаты
     */
    private val yPayContractFlow: a_2,
) : (ShortPersonalizationToken) -> Unit {

    override fun invoke(token: ShortPersonalizationToken) {

        val value = token.a
        val tokenUseCase = yPayContractFlow.b
        // When this is null, the token is dropped without any processing.
        if (tokenUseCase != null) {
            // отменяем предыдущую обработку токена, если она ещё идёт
            if (tokenUseCase.job?.isActive == true) {
                // Cancellation is cooperative, and the new job is launched without waiting for the
                // old one to finish.
                tokenUseCase.job?.cancel()
            }
            // The job is stored so that the next token can cancel it.
            tokenUseCase.job = tokenUseCase.scopes.getScope().launch(
                tokenUseCase.dispatchers.getDispatcher(),
                block = PersonalizationTokenTask(value, tokenUseCase),
            )
        }
    }
}
