/*
 * Declares the module-internal contract for turning configuration JSON into DTOs. A raw string
 * becomes a ProductListing, and JSON objects, which may be null, become in-app form, frequency and
 * p_2 results. Every result is nullable.
 */
package serializers

import cloud.galvenor.mobile_sdk.models.p_2
import com.google.gson.JsonObject
import dto.FrequencyDto
import dto.InAppFormDto
import dto.ProductListing

internal interface ConfigDtoSerializer {

    fun deserializeToConfigDtoBlank(
        json: String
    ): ProductListing?

    fun deserializeToInAppFormDto(
        element: JsonObject?
    ): InAppFormDto?

    fun deserializeToFrequencyDto(
        element: JsonObject?
    ): FrequencyDto?

    fun deserializeToInAppTargetingDto(
        element: JsonObject?
    ): p_2?
}
