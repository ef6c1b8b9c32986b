/*
 * Gson-mapped root holding an optional core section, null when absent.
 */
package app.remoteconfig

import com.google.gson.annotations.SerializedName

data class RemoteConfigDTO(
    @field:SerializedName("core")
    val core: CoreDestinationDTO? = null
)
