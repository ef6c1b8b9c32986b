/*
 * Declares an internal exception type with no message, cause or fields of its own.
 */
package me.brabebex.replica.algebra.normal

internal class MissingKeyException : Exception()
