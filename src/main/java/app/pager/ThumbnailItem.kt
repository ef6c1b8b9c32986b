/*
 * Composes one thumbnail at a given index. It shows photoUrls[index] with the description "Review
 * photo thumbnail <index+1>", and its modifier chain carries a ThumbnailClickHandler built for
 * that index.
 */
package app.pager

import A.O_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.h_2
import kotlin.Unit
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w
import kotlin.jvm.functions.Function4

// Content of one thumbnail in the row.
class ThumbnailItem(
    private val photoUrls: List<String>,
    private val lazyListState: C.b_2,
    private val scope: CoroutineScope,
    private val pagerState: O_2,
) : Function4<A.f_2, Int, h_2, Int, Unit> {
    override fun invoke(itemScope: A.f_2, index: Int, composer: h_2, slotTableChanged: Int) {
        // Computes changed flags for the item scope and the index.
        var changed = slotTableChanged
        // Bits 1-2 empty means no flag yet for the scope. K(itemScope) true adds 4, otherwise 2.
        if (changed and 0b0110 == 0) changed = changed or if (composer.K(itemScope)) 4 else 2
        // Bits 4-5 cover the index. For example, a start of 0 with both checks true ends at 36.
        if (changed and 0b110000 == 0) changed = changed or if (composer.h(index)) 32 else 16

        // The body runs when bit 0 is set or the masked bits differ from 0b10010010. For 36 the
        // mask gives 0, so it composes. For 146 with bit 0 clear, it goes to w().
        if (composer.C(changed and 1, changed and 0b10010011 != 0b10010010)) {
            val photoUrl = photoUrls[index]
            composer.L(1543678060)
            I4.r_2.a(
                photoUrl,
                "Review photo thumbnail ${index + 1}",
                androidx.compose.foundation.b_2.c(
                    androidx.compose.foundation.layout.a_2.a(androidx.compose.foundation.layout.f_2.c(androidx.compose.ui.Modifier, 120f), 1f),
                    false,
                    null,
                    ThumbnailClickHandler(lazyListState, index, scope, pagerState),
                    7,
                ),
                A0.m_2.a_2.a,
                null,
                composer,
                1572864,
                952,
            )
            composer.D()
        } else {
            composer.w()
        }
    }
}
