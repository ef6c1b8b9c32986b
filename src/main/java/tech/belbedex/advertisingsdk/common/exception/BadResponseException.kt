/*
 * Message-less exception that signals its condition through its type alone.
 */
package tech.belbedex.advertisingsdk.common.exception

class BadResponseException: Exception()
