package app.internal

import unit.OffsetValue
import unit.PackedSource

class PackedSourceOffsetLambda(val source: PackedSource) : () -> Any {
    override fun invoke(): Any {
        // Reads the source again on every call instead of keeping the first value.
        return OffsetValue(source.packedValue())
    }
}
