package androidx.compose.runtime

/** SnapshotIntStateKt. */
object W0_2 {
    /** mutableIntStateOf(value) */
    @JvmStatic
    fun a(value: Int): MutableIntState = mutableIntStateOf(value)
}
