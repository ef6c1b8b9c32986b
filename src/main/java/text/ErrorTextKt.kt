package text

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc

/** The string itself as a displayable text. */
fun String.toErrorText(): StringDesc = StringDesc.Raw(this)
