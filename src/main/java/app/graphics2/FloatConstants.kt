/*
 * Holds one shared float constant, HALF, set to 0.5f.
 */
package app.graphics2

object FloatConstants {
    val HALF: Float = 0.5f
}
