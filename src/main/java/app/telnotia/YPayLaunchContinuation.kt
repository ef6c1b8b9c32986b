package app.telnotia

import app.storage.DataSource

/**
 * Продолжение запуска оплаты Yandex Pay.
 */
internal class YPayLaunchContinuation(
    private val paymentFlow: DataSource?,
    private val launcher: YPayLauncher,
    private val contractParams: YPayContractParams,
) {

    /**
     * With a null source the contract launches right away, without waiting.
     */
    suspend fun invokeSuspend() {
        // если источник конфига редиректов есть, ждём окончания его загрузки
        paymentFlow
            ?.fetch()
        // запускаем платёжный контракт
        launcher.yPayContractFlow.launch(contractParams)
    }
}
