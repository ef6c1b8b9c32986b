/*
 * Empty callback to pass where a no-argument action is required.
 */
package app.map

internal val NoOpAction = {}
