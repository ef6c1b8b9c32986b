/*
 * Exchanges a session id for a redirect id by polling PayApi, delivering the outcome as a single
 * emission of a flow.
 */
package usecases

import redirect.CreateRedirectIdRequest
import redirect.RedirectIdResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.RedirectId
import payapi.PayApi
import polling.PollingOptions
import polling.PollingStep
import polling.startPolling
import usecase.UseCase
import kotlin.time.Duration.Companion.seconds

internal class CreateRedirectIdUseCase(
    private val payApi: PayApi
) : UseCase<String, Flow<RedirectId?>>(Dispatchers.IO) {

    /**
     * Nothing is requested until the flow is collected, and each collection polls again from the
     * start.
     */
    override suspend fun run(input: String): Flow<RedirectId?> = flow {
        val result = startPolling(
            action = { payApi.createRedirectId(CreateRedirectIdRequest(sessionId = input)) },
            determineNextAction = ::nextStep,
            options = POLLING_POLICY
        )

        // A polling result without a value, or a response without a redirectId, emits null.
        emit(result.getOrNull()?.redirectId?.let { RedirectId(it) })
    }

    /**
     * Only a null response retries. Any non-null response stops polling, even one whose redirectId
     * is null.
     */
    private fun nextStep(response: RedirectIdResponse?): PollingStep {
        if (response == null) {
            return PollingStep.Retry
        }
        return PollingStep.Done
    }

    private companion object {
        /**
         * startPolling receives a 1-second interval and a 10-second timeout.
         */
        private val POLLING_POLICY = PollingOptions(
            nextInterval = 1.seconds,
            timeout = 10.seconds
        )
    }
}
