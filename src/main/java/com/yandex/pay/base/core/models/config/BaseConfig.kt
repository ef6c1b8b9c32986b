/*
 * Parcelable configuration contract: implementations supply the environment and the merchant data.
 */
package com.yandex.pay.base.core.models.config

import android.os.Parcelable
import com.yandex.pay.base.api.MerchantData
import environment.Environment

interface BaseConfig : Parcelable {
    val environment: Environment
    val merchantData: MerchantData
}
