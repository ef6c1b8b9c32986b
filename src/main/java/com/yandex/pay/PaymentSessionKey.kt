/*
 * Wraps a session key string, with parcel code generated by Parcelize.
 */
package com.yandex.pay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class PaymentSessionKey(val value: String) : Parcelable
