package catalog2

import kotlinx.serialization.Serializable

/** How a standard nameplate is drawn: the API's view 1 is a tag, 2 a label. */
@Serializable
enum class NameplateStyle {
    TAG,
    LABEL,
    UNKNOWN,
}
