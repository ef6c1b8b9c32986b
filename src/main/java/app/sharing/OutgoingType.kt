package app.sharing

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.RawStringDesc
import dev.icerock.moko.resources.desc.StringDesc

/**
 * What a page hands to the mail/sharing launcher: a shared link goes out as the raw body text.
 */
enum class OutgoingType {
    ShareLink
}

fun OutgoingType.formatBody(text: String): RawStringDesc = StringDesc.Raw(text)
