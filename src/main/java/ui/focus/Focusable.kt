/*
 * Declares one read-only flag telling whether an implementer can take focus.
 */
package ui.focus

interface Focusable {

    val isFocusable: Boolean
}
