/*
 * Supplies the transform an AnimatedContent keyed by an Int uses when its content changes,
 * building one ContentTransform from two e_2 calls that share the vertical alignment and the value
 * 13; the scope argument is never read.
 */
package app.product

import align.AlignmentHolder
import androidx.compose.animation.e_2
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform

object ContentTransitionSpec : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(
        scope: AnimatedContentTransitionScope<Int>,
    ): ContentTransform {
        // Enter and exit transitions both anchored to the same alignment
        return ContentTransform(
            e_2.d(null, AlignmentHolder.AlignmentCatalog.vertical, 13),
            e_2.i(null, AlignmentHolder.AlignmentCatalog.vertical, 13)
        )
    }
}
