/*
 * Carries a merchant and environment pair across a Parcel: writeToParcel writes the merchant data,
 * then the environment name, and CREATOR reads them back in that same order, rebuilding the
 * environment with valueOf.
 */
package com.yandex.pay.data.config

import android.os.Parcel
import android.os.Parcelable
import com.yandex.pay.base.api.MerchantData
import com.yandex.pay.base.core.models.config.BaseConfig
import environment.Environment

data class BoltConfig(
    override val merchantData: MerchantData,
    override val environment: Environment,
) : BaseConfig {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(merchantData, flags)
        parcel.writeString(environment.name)
    }

    companion object CREATOR : Parcelable.Creator<BoltConfig> {

        override fun createFromParcel(parcel: Parcel): BoltConfig {
            // A null from either read throws because of the !! checks, and a name that valueOf
            // does not recognise makes it throw too.
            return BoltConfig(
                merchantData = parcel.readParcelable(MerchantData::class.java.classLoader)!!,
                environment = Environment.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<BoltConfig?> {
            return arrayOfNulls(size)
        }
    }
}
