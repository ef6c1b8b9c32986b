/*
 * Holds what the payment-URL flow needs, as a parcelable sealed type. The parcel layout is the
 * URL, then an int flag, then the Metadata string when the flag is 1. createFromParcel reads in
 * that same order.
 */
package com.yandex.pay

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

sealed interface PaymentData: Parcelable {

    data class PaymentUrlFlowData(
        val paymentUrl: String,
        val metadata: Metadata?,
    ): PaymentData {
        override fun describeContents(): Int {
            return 0
        }

        @SuppressLint("MissingSuperCall")
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(paymentUrl)
            // Metadata writes only its own string, so the flag tells the reader whether any
            // metadata follows.
            if (metadata == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                metadata.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<PaymentUrlFlowData> {
            override fun createFromParcel(parcel: Parcel): PaymentUrlFlowData {
                return PaymentUrlFlowData(
                    paymentUrl = parcel.readString()!!,
                    metadata = if (parcel.readInt() == 0) null else Metadata.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PaymentUrlFlowData?> = arrayOfNulls(size)
        }
    }
}
