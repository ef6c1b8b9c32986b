package app.toolbar

/**
 * Toolbar backgrounds, in the order AppOverlayToolbar reads them: the theme's inverted colour,
 * none, the alternative background, the background, and the colour the caller passes.
 */
enum class ToolbarStyle {
    Invert,
    Transparent,
    Black,
    Background,
    Custom,
}

typealias ToolbarBackground = ToolbarStyle
