/*
 * Empty callback to pass where a Boolean listener is required.
 */
package app.map

internal val NoOpBooleanListener = { _: Boolean -> }
