/*
 * Shared draw callback that only calls y1 on the given scope.
 */
package app.map

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object DrawContentLambda : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.y1()
    }
}
