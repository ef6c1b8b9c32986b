/*
 * Serializable nameplate DTO with a mapper to the catalog domain model.
 */
package app.orders2

import kotlinx.serialization.Serializable

@Serializable
public data class NameplatesResponse(
    public val id: Int,
    public val name: String,
    public val image: String?,
    public val backgroundColor: String,
    public val textColor: String,
)

/**
 * Fields are passed by position, so their order must match the domain constructor.
 */
fun NameplatesResponse.toDomain(): catalog2.PaymentNameplates =
    catalog2.PaymentNameplates(id, name, image, backgroundColor, textColor)
