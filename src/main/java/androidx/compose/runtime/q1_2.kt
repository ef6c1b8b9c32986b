package androidx.compose.runtime

/** Updater. */
object q1_2 {
    /** Updater.set(value, block) on the node that the composer emits. */
    @JvmStatic
    fun <T, V> a(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)
}
