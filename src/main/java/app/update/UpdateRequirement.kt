package app.update

import kotlinx.serialization.Serializable

/** What the version check asks of the running app. */
@Serializable
enum class UpdateRequirement {
    None,
    Soft,
    Hard,
}
