/*
 * Composes only the first function of its pair, passing 0 as its changed flags; neither the
 * receiver nor the pair's second value is read.
 */
package productdetail

import androidx.compose.runtime.Composer

internal class PairedItemContent(
    private val content: Pair<(Composer, Int) -> Unit, Any?>,
) : Function3<A.f_2, Composer, Int, Unit> {
    override fun invoke(receiver: A.f_2, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content.first.invoke(composer, 0)
        }
    }
}
