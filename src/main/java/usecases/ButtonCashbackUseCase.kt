/*
 * Fetches the merchant's button cashback from PayApi and turns the returned fraction into a
 * percent string without trailing ".0".
 */
package usecases

import app.cashback.ButtonCashback
import app.coroutines.DispatcherProvider
import com.yandex.pay.base.api.MerchantData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payapi.PayApi
import usecase.UseCase
import requests.ButtonCashbackRequest

class ButtonCashbackUseCase(
    dispatchers: DispatcherProvider,
    private val payApi: PayApi,
    private val merchantData: MerchantData,
) : UseCase<Unit, ButtonCashback?>(dispatchers.io) {
    override suspend fun run(input: Unit): ButtonCashback? {
        val response =
            withContext(Dispatchers.IO) {
                payApi.getButtonCashback(
                    ButtonCashbackRequest(
                        merchantId = merchantData.merchantId.value,
                        merchantName = merchantData.merchantName.value,
                        merchantUrl = merchantData.merchantUrl?.value
                    )
                )
            } ?: return null

        // A null response returns null, while a missing value returns "0". For example, 0.05
        // becomes 5.0, then "5.0", then "5", and 0.125 becomes "12.5". Replacing commas handles
        // locales that format decimals with a comma.
        val d =
            response.value?.toDouble()?.times(100.0) ?: return ButtonCashback("0")

        // Zero or negative values are shown as "0".
        val squashedValue = if (d > 0.0) {
            "%.1f".format(d).replace(",", ".")
                .replace(oldValue = ".0", newValue = "")
        } else {
            "0"
        }

        return ButtonCashback(squashedValue)
    }
}
