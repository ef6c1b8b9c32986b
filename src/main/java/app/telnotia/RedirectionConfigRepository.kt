/*
 * Starts loading the redirection config when it is constructed. Callers can read whatever has
 * loaded so far, or suspend until loading ends. The load coroutine writes redirectionConfig first
 * and then sets loadingState to true. fetch waits for that flag, and getStore reads the field.
 */
package app.telnotia

import app.coroutines.CoroutineScopeProvider
import app.storage.SuspendingDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import redirection.RedirectionConfigData
import usecases.GetRedirectionConfigUseCase

/**
 * Хранит конфиг редиректов, загрузка которого стартует при создании.
 */
class RedirectionConfigRepository(
    /**
     * Объединённый интерфейс доступа к разнообразным скоупам
     */
    val coroutineScopes: CoroutineScopeProvider,
    /**
     * Сервис получения redirectionConfig
     */
    val getRedirectionConfigUseCase: GetRedirectionConfigUseCase,
) : SuspendingDataSource {

    /**
     * Признак завершения загрузки значения
     */
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Загруженный конфиг редиректов
     */
    @Volatile
    var redirectionConfig: RedirectionConfigData? = null

    /**
     * Runs after both properties above are initialized, so the launched coroutine can already use
     * them.
     */
    init {

        coroutineScopes
            .getScope()
            .launch {
                RedirectionConfigLoadContinuation(repositoryOwner = this@RedirectionConfigRepository)
                    .invokeSuspend()
            }
    }

    /**
     * Null while loading is still running, or if loading ended without a config.
     */
    override fun getStore(): RedirectionConfigData? = redirectionConfig

    override suspend fun fetch() {
        // Returns after at most 1.5 seconds even if loading has not finished. In that case
        // getStore may still be null.
        withTimeoutOrNull(1_500L) {
            WaitForLoadingContinuation(repository = this@RedirectionConfigRepository)
                .invokeSuspend()
        }
    }
}
