/*
 * Describes a GET request to the order-meta-by-payment-url endpoint. The payment URL DTO is
 * serialized with kotlinx.serialization into a JSON object that supplies the body parameters.
 */
package paymenturl

import dto.PaymentUrlRequestDto
import http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import request.encoding.RequestDefinition
import request.RequestMode

internal class PaymentUrlMetaRequest(
    val paymentUrlRequestDto: PaymentUrlRequestDto,
) : RequestDefinition(null) {
    override val methodName: String = "payment_url_info_meta"
    override val httpMethod: HttpMethod = HttpMethod.GET
    override val path: String = "api/v1/orders/meta/by-payment-url"
    override val mode: RequestMode = RequestMode.Standard

    /**
     * Re-encoded on every read. jsonObject throws if the DTO does not encode to a JSON object.
     */
    override val bodyParams: JsonObject
        get() = Json.encodeToJsonElement(
            PaymentUrlRequestDto.serializer(),
            paymentUrlRequestDto
        ).jsonObject
}
