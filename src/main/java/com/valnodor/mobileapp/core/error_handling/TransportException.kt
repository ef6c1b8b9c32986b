/*
 * Abstract subtype extended by the deserialization, no-internet, SSL handshake and
 * server-unavailable exceptions.
 */
package com.valnodor.mobileapp.core.error_handling

abstract class TransportException(throwable: Throwable?) : ApplicationException(throwable)
