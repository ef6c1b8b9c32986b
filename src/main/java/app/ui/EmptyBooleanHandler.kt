/*
 * A shared Boolean callback that ignores its argument and does nothing.
 */
package app.ui

val EmptyBooleanHandler: (Boolean) -> Unit = {}
