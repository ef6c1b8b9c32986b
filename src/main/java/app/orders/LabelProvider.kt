/*
 * Contract for types that expose an optional text label, null when there is none.
 */
package app.orders

interface LabelProvider {
    val label: String?
}
