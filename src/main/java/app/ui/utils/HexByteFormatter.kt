/*
 * Formats a byte as two lowercase hex digits: 10 gives 0a, -1 gives ff.
 */
package app.ui.utils

internal object HexByteFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String {
        return "%02x".format(value)
    }

}
