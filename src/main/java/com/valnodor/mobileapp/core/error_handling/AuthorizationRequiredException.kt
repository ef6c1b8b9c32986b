/*
 * ApplicationException built with a null cause, so it never carries one.
 */
package com.valnodor.mobileapp.core.error_handling

class AuthorizationRequiredException : ApplicationException(null)
