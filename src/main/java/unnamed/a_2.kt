package unnamed

import androidx.compose.runtime.Composer

/** The same R8 outline as c_2.b, under another minified name. */
object a_2 {
    @JvmStatic
    fun a(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) = c_2.b(hash, composer, value, setter)
}
