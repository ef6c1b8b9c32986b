package Jh

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.RawStringDesc
import dev.icerock.moko.resources.desc.StringDesc

/** moko-resources RawStringDescKt under its minified name: a is StringDesc.Raw(text). */
object c_2 {
    @JvmStatic
    fun a(companion: StringDesc.Companion, text: String): RawStringDesc = companion.Raw(text)
}
