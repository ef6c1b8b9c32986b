package app.internal

import unit.OffsetValue

class ZeroOffsetProvider : () -> Any {
    /**
     * Packed value 0L is the zero offset. ZERO_OFFSET lets callers reuse one instance.
     */
    override fun invoke(): Any = OffsetValue(0L)

    companion object {
        val ZERO_OFFSET = ZeroOffsetProvider()
    }
}
