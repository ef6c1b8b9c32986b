/*
 * TransportException subtype; a handler catching TransportException also receives it.
 */
package com.valnodor.mobileapp.core.error_handling

class NoInternetException(throwable: Throwable?) : TransportException(throwable)
