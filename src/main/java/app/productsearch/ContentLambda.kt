/*
 * Composable lambda whose kind picks one call and casts second and third back to that call's
 * argument types. Kind 0 is the restart lambda that FilterSection registers with updateScope, so a
 * later recomposition reruns it with the same callback and modifier.
 */
package app.productsearch

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui2.ContentBox
import app.ui2.ContentScaffold

/** Composable lambda whose body is selected by [kind]; [second] and [third] are its captured values. */
class ContentLambda(private val kind: Int, private val second: Any, private val third: Any) :
    Function2<Composer, Int, Unit> {
    override fun invoke(p0: Composer, p1: Int) {
        when (kind) {
            0 -> FilterSection(second as ResetReference, third as Modifier, p0, updateChangedFlags(1))
            1 -> {
                // The body is skipped only when the flags show no change and the composer allows
                // skipping. Otherwise the host state is read from LocalScaffold, which must hold a
                // ScaffoldState or the cast fails.
                if ((p1 and 0b1011) == 0b0010 && p0.skipping) {
                    p0.skipToGroupEnd()
                } else {
                    val hostState = (p0.consume(LocalScaffold) as ScaffoldState).hostState
                    val body = third as Function3<PaddingValues, Composer, Int, Unit>
                    ContentScaffold(hostState, composableLambda(-630330208, p0, ContentBox(second as Item, body)), p0, 0b110000)
                }
            }
            2 -> FavoriteToggleSection(third as Modifier, second as ProductsList, p0, updateChangedFlags(71))
            3 -> {
                // The body runs when shouldExecute accepts the low two flag bits not being 0b10;
                // otherwise the group is skipped.
                if (p0.shouldExecute((p1 and 0b11) != 0b10, p1 and 0b1)) { LocalizedText(second as String, third as String, p0, arrayOf<Any>()) } else { p0.skipToGroupEnd() }
            }
            else -> {
                if (p0.shouldExecute((p1 and 0b11) != 0b10, p1 and 0b1)) {
                    // second is both the viewed state and a value captured by the body lambda. The
                    // fixed key lets the same remembered lambda be reused across recompositions.
                    ViewedContent(
                        second as ViewedProductsState,
                        rememberComposableLambda(1156688164, p0, ViewedContentBody(third as EventSink, second)),
                        p0,
                        0b110000000,
                    )
                } else { p0.skipToGroupEnd() }
            }
        }
    }
}
