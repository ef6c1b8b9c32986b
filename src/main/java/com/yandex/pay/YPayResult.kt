package com.yandex.pay

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Result of the payment.
 * If the user has cancelled the payment, the [com.yandex.pay.YPayResult.Cancelled] will be returned.
 * If an error has occurred, the [com.yandex.pay.YPayResult.Failure] will be returned.
 * If the payment has been confirmed, the [com.yandex.pay.YPayResult.Success] will be returned.
 */
public sealed interface YPayResult : Parcelable {

    /**
     * The user has cancelled the payment.
     */
    public data object Cancelled : YPayResult {
        @SuppressLint("MissingSuperCall")
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads this int back and discards it; both sides must keep it, or
            // the parcel position shifts for later reads.
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        internal val CREATOR: Parcelable.Creator<Cancelled> = object : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled {
                // Returns the existing object, so an unparceled Cancelled is the same instance as
                // before parceling.
                parcel.readInt()
                return Cancelled
            }

            override fun newArray(size: Int): Array<Cancelled?> = arrayOfNulls(size)
        }
    }

    /**
     * Payment succeeded.
     * @property orderId Identifier of the paid order.
     * @property metadata Optional service data.
     */
    public data class Success(val orderId: OrderId, val metadata: Metadata?) : YPayResult {

        override fun describeContents(): Int {
            return 0
        }

        @SuppressLint("MissingSuperCall")
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Layout: OrderId's string, then a 0/1 presence flag, then Metadata inline when the
            // flag is 1.
            orderId.writeToParcel(dest, flags)
            if (metadata == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                metadata.writeToParcel(dest, flags)
            }
        }

        public companion object CREATOR : Parcelable.Creator<Success> {
            /**
             * Read order mirrors writeToParcel; Kotlin evaluates arguments left to right, so
             * OrderId is read before the flag.
             */
            override fun createFromParcel(parcel: Parcel): Success {
                return Success(
                    OrderId.createFromParcel(parcel),
                    if (parcel.readInt() == 0)  null else Metadata.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }

    /**
     * An error occurred during the payment.
     * @property errorMsg Error message.
     * @property metadata Optional service data.
     */
    public data class Failure(val errorMsg: String, val metadata: Metadata?) : YPayResult {

        public companion object CREATOR : Parcelable.Creator<Failure> {
            /**
             * Same layout as Success, with errorMsg first; the !! relies on writeToParcel always
             * writing the non-null message.
             */
            override fun createFromParcel(parcel: Parcel): Failure {
                return Failure(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0)  null else Metadata.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<Failure?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        @SuppressLint("MissingSuperCall")
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(errorMsg)
            if (metadata == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                metadata.writeToParcel(dest, flags)
            }

        }
    }
}
