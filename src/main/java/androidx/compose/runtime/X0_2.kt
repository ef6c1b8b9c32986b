package androidx.compose.runtime

/** SnapshotLongStateKt. */
object X0_2 {
    /** mutableLongStateOf(value) */
    @JvmStatic
    fun a(value: Long): MutableLongState = mutableLongStateOf(value)
}
