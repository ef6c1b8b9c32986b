package Jh

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.RawStringDesc
import dev.icerock.moko.resources.desc.StringDesc

/** moko-resources' String.desc() under its minified name: a wraps the text as a raw StringDesc. */
object f_2 {
    @JvmStatic
    fun a(text: String): RawStringDesc = StringDesc.Raw(text)
}
