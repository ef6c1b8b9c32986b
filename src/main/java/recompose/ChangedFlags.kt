package recompose

/** Compose runtime's updateChangedFlags (internal there), through the K.n_2 bridge. */
object ChangedFlags {
    fun update(flags: Int): Int = K.n_2.d(flags)

    fun updateChangedFlags(flags: Int): Int = K.n_2.d(flags)
}

object ChangedFlagsKt {
    fun update(flags: Int): Int = K.n_2.d(flags)

    fun updateChangedFlags(flags: Int): Int = K.n_2.d(flags)
}
