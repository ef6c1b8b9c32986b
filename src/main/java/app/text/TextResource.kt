package app.text

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.StringDesc

/** A text to show: a string resource or a plain string, resolved on display ([asString]). */
typealias TextResource = StringDesc

fun resourceText(id: Int): TextResource = StringDesc.Resource(StringResource(id))

fun rawText(text: String): TextResource = StringDesc.Raw(text)
