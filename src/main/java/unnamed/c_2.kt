package unnamed

import androidx.compose.runtime.Composer

/**
 * R8 outline of Compose UI's node emission (the key-hash step of ReusableComposeNode's update):
 * remembers the composite key hash and applies it to the current node with the setter.
 */
object c_2 {
    @JvmStatic
    fun b(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }
}
