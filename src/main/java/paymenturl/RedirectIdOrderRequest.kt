/*
 * Describes a POST request to the payment-url redirect endpoint. The redirect-id DTO is sent as a
 * JSON object built with kotlinx.serialization.
 */
package paymenturl

import dto.RedirectIdRequestDto
import http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import request.encoding.RequestDefinition
import request.RequestMode

internal class RedirectIdOrderRequest(
    val redirectIdRequestDto: RedirectIdRequestDto,
) : RequestDefinition({}) {
    override val methodName: String = "redirect_id"
    override val httpMethod: HttpMethod = HttpMethod.POST
    override val path: String = "api/v1/orders/by-payment-url/redirect"
    override val mode: RequestMode = RequestMode.Standard

    // Encoded fresh on each access with the DTO's generated serializer. The result must be a JSON
    // object, or jsonObject throws.
    override val bodyParams: JsonObject
        get() = Json.encodeToJsonElement(
            RedirectIdRequestDto.serializer(),
            redirectIdRequestDto
        ).jsonObject
}
