/*
 * Declares shouldSend, a Boolean check over an ArrayList and a LinkedList, and SenderFailure,
 * which pairs an ACRA ReportSender with a ReportSenderException.
 */
package app.dispatch

import java.util.ArrayList
import java.util.LinkedList
import org.acra.sender.ReportSenderException
import org.acra.sender.ReportSender

interface ReportSenderFilter {
    fun shouldSend(list: ArrayList<*>, errorData: LinkedList<*>): Boolean

    class SenderFailure(sender: ReportSender, exception: ReportSenderException) {
        val exception: ReportSenderException
        val sender: ReportSender

        init {
            this.sender = sender
            this.exception = exception
        }
    }
}
