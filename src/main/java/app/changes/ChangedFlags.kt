package app.changes

/** Compose runtime's updateChangedFlags (internal there), through the K.n_2 bridge. */
object ChangedFlagsKt {
    fun update(flags: Int): Int = K.n_2.d(flags)
}
