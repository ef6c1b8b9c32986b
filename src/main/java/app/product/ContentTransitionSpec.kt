package app.product

import align.AlignmentHolder
import androidx.compose.animation.e_2
import androidx.compose.animation.AnimatedContentTransitionScope as ContentScope
import androidx.compose.animation.ContentTransform as CardHandler

/**
 * The Int target state is ignored, so every change gets the same enter and exit pair.
 */
object ContentTransitionSpec : (ContentScope<Int>) -> CardHandler {
    override fun invoke(
        scope: ContentScope<Int>,
    ): CardHandler {
        // Enter and exit transitions both anchored to the same alignment
        return CardHandler(
            e_2.d(null, AlignmentHolder.AlignmentCatalog.vertical, 13),
            e_2.i(null, AlignmentHolder.AlignmentCatalog.vertical, 13)
        )
    }
}
