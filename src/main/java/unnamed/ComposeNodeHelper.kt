/*
 * Offers six names for one call: each one passes its hash, composer, value and setter unchanged to
 * c_2.b, which remembers the hash and then applies the value to the current node through the
 * setter.
 */
package unnamed

import androidx.compose.runtime.Composer

/** The key-hash outline c_2.b under the names lowered layouts call it by. */
object ComposeNodeHelper {
    /**
     * Every member here behaves the same, so a change to c_2.b changes all six at once.
     */
    @JvmStatic
    fun a(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) = c_2.b(hash, composer, value, setter)

    @JvmStatic
    fun update(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) = c_2.b(hash, composer, value, setter)

    @JvmStatic
    fun applyKeyHash(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) = c_2.b(hash, composer, value, setter)

    @JvmStatic
    fun setCompositeKeyHash(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) = c_2.b(hash, composer, value, setter)

    @JvmStatic
    fun updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) = c_2.b(hash, composer, value, setter)

    @JvmStatic
    fun updateKeyHash(hash: Int, composer: Composer, value: Int, setter: (Any?, Int) -> Unit) = c_2.b(hash, composer, value, setter)
}
