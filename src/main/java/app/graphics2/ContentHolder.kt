/*
 * Contract for anything that exposes a replaceable Painter as its drawn content.
 */
package app.graphics2

import androidx.compose.ui.graphics.painter.Painter

interface ContentHolder {
    var content: Painter
}
