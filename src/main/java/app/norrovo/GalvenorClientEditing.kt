/*
 * Builds the "clientEditing" operation request, which carries the customer's authentication ticket
 * and a custom field "city" set to the city's name.
 */
package app.norrovo

import catalog2.City
import app.galvenor.OperationRequests
import app.model.CustomerBody
import app.model.OperationBodyRequest
import cloud.galvenor.mobile_sdk.models.operation.CustomFields

object GalvenorClientEditing {
    /**
     * Only the city's name goes into the request; no other City field is sent.
     */
    fun buildClientEditing(galvenorAuthenticationTicket: String, city: City): OperationRequests.OperationRequest =
        OperationRequests.OperationRequest(
            operationSystemName = "clientEditing",
            operationBody = OperationBodyRequest(
                customer = CustomerBody(
                    galvenorAuthenticationTicket,
                    customFields = CustomFields(
                        "city" to city.name
                    )
                )
            )
        )
}
