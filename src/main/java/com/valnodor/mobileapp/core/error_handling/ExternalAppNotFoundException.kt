/*
 * Direct ApplicationException subtype, outside the transport subtree, with an optional cause.
 */
package com.valnodor.mobileapp.core.error_handling

class ExternalAppNotFoundException(throwable: Throwable?) : ApplicationException(throwable)
