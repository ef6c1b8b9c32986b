/*
 * Wraps one MerchantData instance in an internal holder so it can be passed around as a single
 * object.
 */
package app.sessions

import com.yandex.pay.base.api.MerchantData

internal class MerchantDataHolder(
    val merchantData: MerchantData
)
