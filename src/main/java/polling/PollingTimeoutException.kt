/*
 * Thrown by retry once elapsed time exceeds the timeout; poll returns it as a failed Result.
 */
package polling

internal class PollingTimeoutException(msg: String) : Throwable(msg)
