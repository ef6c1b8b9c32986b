package app.binary

/* Reads four bytes, least significant first */
internal fun BufferedByteInput.readInt(): Int =
    (readByte().toUByte().toUInt() or
            (readByte().toUByte().toUInt() shl 8) or
            (readByte().toUByte().toUInt() shl 16) or
            (readByte().toUByte().toUInt() shl 24)).toInt()
