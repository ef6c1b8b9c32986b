/*
 * Wraps a replaceable, untyped array field and serves indexed reads by casting it to an array of
 * F_2.
 */
package app.persistent

import r.C_2
import r.F_2
import r.s_2

internal class FrameArray(@JvmField var array: Any? = null) : s_2 {

    override operator fun get(index: Int): C_2 = (array as Array<F_2>)[index]
}
