package app.graphics2

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Compose's RectangleShapeKt under its minified name: [a] is RectangleShape. */
object U_2 {
    @JvmField
    val a: Shape = RectangleShape
}
