/*
 * Contract for types that report an integer width and height.
 */
package app.graphics2

interface Dimensions {
    val width: Int
    val height: Int
}
