/*
 * Empty callback that ignores any visible-region rectangle it receives.
 */
package app.map

internal val NoOpRectangleListener = { _: RectangleCoordinate -> }
