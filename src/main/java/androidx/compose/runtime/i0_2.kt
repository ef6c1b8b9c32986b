/*
 * Gives MutableIntState short names for reading and writing intValue.
 */
package androidx.compose.runtime

/** MutableIntState. */
typealias i0_2 = MutableIntState

/** intValue = value */
fun MutableIntState.k(value: Int) {
    intValue = value
}

/** intValue */
fun MutableIntState.l(): Int = intValue
