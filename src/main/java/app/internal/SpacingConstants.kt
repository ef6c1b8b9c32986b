/*
 * Holds one float constant, spacing, equal to 2.
 */
package app.internal

object SpacingConstants {
    const val spacing = 2f
}
