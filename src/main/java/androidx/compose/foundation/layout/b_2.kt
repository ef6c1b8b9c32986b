/*
 * Publishes the runtime's BoxScopeInstance as a static field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

/** BoxScopeInstance. */
object b_2 {
    /**
     * The file-level visibility suppression is what permits this reference.
     */
    @JvmField
    val a: BoxScope = BoxScopeInstance
}
