package app.graphics2

import drawing.Painter

/**
 * Holds a Painter that callers may read and replace.
 */
interface ContentHolder {
    var content: Painter
}
