/*
 * Abstract root of this error hierarchy; passes the optional cause to Exception.
 */
package com.valnodor.mobileapp.core.error_handling

abstract class ApplicationException(throwable: Throwable?) : Exception(throwable)
