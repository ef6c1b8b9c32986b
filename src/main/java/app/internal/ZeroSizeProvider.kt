package app.internal

import unit.OffsetValue

class ZeroSizeProvider : () -> Any {
    /**
     * Packed value 0L stands for a zero size here. ZERO_SIZE is one shared instance.
     */
    override fun invoke(): Any = OffsetValue(0L)

    companion object {
        val ZERO_SIZE = ZeroSizeProvider()
    }
}
