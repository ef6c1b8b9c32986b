/*
 * Pairs a source value with its transform result or the thrown exception.
 */
package replica.paged

class TransformResult<out T, out R>(val value: T?, val result: R?, val error: Exception?)
