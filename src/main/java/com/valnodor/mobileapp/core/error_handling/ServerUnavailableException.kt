/*
 * TransportException subtype; its cause, possibly null, is passed to Exception.
 */
package com.valnodor.mobileapp.core.error_handling

class ServerUnavailableException(throwable: Throwable?) : TransportException(throwable)
