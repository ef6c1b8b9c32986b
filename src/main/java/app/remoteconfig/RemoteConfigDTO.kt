package app.remoteconfig

import G9.b_2

/**
 * core defaults to null, so callers must handle its absence.
 */
data class RemoteConfigDTO(
    @field:b_2("core")
    val core: CoreDestinationDTO? = null
)
