/*
 * A CancellationException that records an empty stack trace instead of capturing one.
 */
package app.ui2

import java.util.concurrent.CancellationException

class StacklessCancellationException : CancellationException() {

    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
