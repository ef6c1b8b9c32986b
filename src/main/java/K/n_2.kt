package K

/** RecomposeScopeImplKt. */
object n_2 {
    private const val changedLowBitMask = 0x12492492
    private const val changedHighBitMask = changedLowBitMask shl 1
    private const val changedMask = (changedLowBitMask or changedHighBitMask).inv()

    /**
     * updateChangedFlags(flags): the flags a restarted call passes on. A parameter marked
     * "same" keeps that mark, one marked "different" passes as "same", so a recomposition from
     * the restart scope does not force its children to run.
     */
    @JvmStatic
    fun d(flags: Int): Int {
        val lowBits = flags and changedLowBitMask
        val highBits = flags and changedHighBitMask
        return (flags and changedMask) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
    }
}

/** updateChangedFlags(flags), as the code also calls it from this package. */
fun d(flags: Int): Int = n_2.d(flags)

/** updateChangedFlags(flags), under its own name in this package. */
fun updateChangedFlags(flags: Int): Int = n_2.d(flags)
