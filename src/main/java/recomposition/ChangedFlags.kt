package recomposition

/** Compose runtime's updateChangedFlags (internal there), through the K.n_2 bridge. */
object ChangedFlags {
    fun updateChangedFlags(flags: Int): Int = K.n_2.d(flags)
}
