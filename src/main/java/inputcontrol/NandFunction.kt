/*
 * Supplies a shared two-argument function object that returns true unless both inputs are true.
 */
package inputcontrol

import kotlin.jvm.internal.Lambda

class NandFunction(x: Int) : Lambda<Boolean>(x), (Boolean, Boolean) -> Boolean {
    override fun invoke(p1: Boolean, p2: Boolean): Boolean =
        !(p1 && p2) // logical NAND implementation

    companion object {
        val instance = NandFunction(2)
    }
}
