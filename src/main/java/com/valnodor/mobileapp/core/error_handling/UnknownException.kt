/*
 * Overrides message with a required non-null string; the cause stays optional.
 */
package com.valnodor.mobileapp.core.error_handling

class UnknownException(
        override val message: String,
        throwable: Throwable?
) : ApplicationException(throwable)
