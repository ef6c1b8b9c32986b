/*
 * Returns the lower of two lifecycle states, or a when they are equal.
 */
package app.sorting

import com.arkivanov.essenty.lifecycle.Lifecycle

fun minOf(a: Lifecycle.State, b: Lifecycle.State): Lifecycle.State {
    return if (a <= b) a else b
}
