/*
 * ApplicationException with an optional cause, outside the transport subtree.
 */
package com.valnodor.mobileapp.core.error_handling

class LocationNotAvailableException(cause: Throwable?) : ApplicationException(cause)
