/*
 * Takes an optional cause, unlike AuthorizationRequiredException, which never has one.
 */
package com.valnodor.mobileapp.core.error_handling

class UnauthorizedException(throwable: Throwable?) : ApplicationException(throwable)
