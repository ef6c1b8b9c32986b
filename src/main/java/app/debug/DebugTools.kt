package app.debug

/**
 * The debug tools the HTTP clients are built with; the release build has none to add.
 */
class DebugTools
