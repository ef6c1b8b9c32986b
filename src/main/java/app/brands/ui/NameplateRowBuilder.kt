/*
 * Fills a lazy row with one button item per nameplate. It uses the filtered nameplates when
 * present and the fallback list otherwise.
 */
package app.brands.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.brand2.BrandFilter
import catalog2.Nameplate

internal class NameplateRowBuilder(
    private val nameplatesState: State<List<Nameplate>?>,
    private val fallbackNameplatesState: State<List<Nameplate>>,
    private val selectedNameplateState: State<BrandFilter>,
    private val component: BrandListComponent,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // Example: a null filtered list with three fallback nameplates gives three items; an empty
        // filtered list gives none, since only null falls back.
        val nameplates = nameplatesState.value ?: fallbackNameplatesState.value

        p1.items(
            count = nameplates.size,
            key = null,
            contentType = { index: Int -> NullKeyProvider(nameplates.get(index)) },
            itemContent = { index ->
                NameplateItemContent(nameplates, selectedNameplateState, component).invoke(this, index, currentComposer, 0)
            },
        )
    }
}
