package mindboxanalytics

import app.model.OperationBodyRequest
import app.galvenor.OperationRequests

/**
 * The news feed's CRM operation: the feed was opened.
 */
object NewsGalvenorEvents {
    val newsFeedOpened = OperationRequests.OperationRequest("NewsFeedOpened", OperationBodyRequest())
}
