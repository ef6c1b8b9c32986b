package unnamed

import androidx.compose.runtime.Composer

/** The key-hash outline c_2.b under the other names lowered layouts call it by. */
object ComposeSetHelperAlt {
    @JvmStatic
    fun b(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) = c_2.b(hash, composer, value, setter)

    @JvmStatic
    fun setIfNotEqual(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) = c_2.b(hash, composer, value, setter)
}
