/*
 * Distinct from javax.net.ssl.SSLHandshakeException despite the same name; this is a
 * TransportException.
 */
package com.valnodor.mobileapp.core.error_handling

class SSLHandshakeException(throwable: Throwable?) : TransportException(throwable)
