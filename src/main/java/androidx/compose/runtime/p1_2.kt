/*
 * Exposes the structural equality mutation policy as a static field.
 */
package androidx.compose.runtime

/** StructuralEqualityPolicy. */
object p1_2 {
    @JvmField
    val a: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}
