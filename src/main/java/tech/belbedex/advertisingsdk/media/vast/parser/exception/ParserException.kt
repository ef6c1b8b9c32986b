/*
 * Internal exception type carrying no message or cause.
 */
package tech.belbedex.advertisingsdk.media.vast.parser.exception

internal class ParserException : Exception()
