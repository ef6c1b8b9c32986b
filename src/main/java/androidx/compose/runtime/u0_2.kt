package androidx.compose.runtime

/** PrimitiveSnapshotStateKt (float). */
object u0_2 {
    /** mutableFloatStateOf(value) */
    @JvmStatic
    fun a(value: Float): MutableFloatState = mutableFloatStateOf(value)
}
