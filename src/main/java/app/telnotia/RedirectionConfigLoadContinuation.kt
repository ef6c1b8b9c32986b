/*
 * Loads the redirection config for a RedirectionConfigRepository. The use case is polled up to
 * three times, and the whole poll is limited to 1.5 seconds. The result is written to the
 * repository before its loading flag is raised.
 */
package app.telnotia

import kotlinx.coroutines.withTimeoutOrNull
import redirection.RedirectionConfigData

/**
 * Продолжение загрузки данных о редиректах.
 */
internal class RedirectionConfigLoadContinuation(
    /**
     * Владелец переменных состояния
     */
    private val repositoryOwner: RedirectionConfigRepository,
) {

    suspend fun invokeSuspend() {

        // This is null both on timeout and when all three attempts return null. In either case the
        // flag below is still set, so callers waiting in fetch are released.
        repositoryOwner.redirectionConfig = withTimeoutOrNull(1_500L) {
            RedirectionConfigPollContinuation(repositoryOwner = repositoryOwner).invokeSuspend()
        }

        // отмечаем завершение загрузки
        repositoryOwner.loadingState.value = true
    }

    /**
     * Циклическое обращение в usecase и выход при получении значения.
     */
    private class RedirectionConfigPollContinuation(
        private val repositoryOwner: RedirectionConfigRepository,
    ) {

        suspend fun invokeSuspend(): RedirectionConfigData? {

            // Attempts run back to back with no delay. A null result just moves on to the next
            // attempt.
            repeat(3) {

                val attemptResult = repositoryOwner
                    .getRedirectionConfigUseCase
                    .invoke(Unit)

                if (attemptResult != null) {

                    return attemptResult
                }
            }

            return null
        }
    }
}
