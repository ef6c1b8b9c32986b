/*
 * TransportException subtype with an optional cause; catchable as either base type.
 */
package com.valnodor.mobileapp.core.error_handling

class DeserializationException(throwable: Throwable?) : TransportException(throwable)
