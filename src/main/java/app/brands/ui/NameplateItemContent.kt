package app.brands.ui

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.brand2.BrandFilter
import app.banner2.ActionButton
import catalog2.Nameplate

/**
 * Renders the nameplate at a given index as a selectable button in the nameplate row.
 */
internal class NameplateItemContent(
    private val nameplates: List<Nameplate>,
    private val selectedNameplate: State<BrandFilter>,
    private val component: BrandListComponent,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, index: Int, p2: Composer, p3: Int) {
        var i = p3
        if (p3 and 6 == 0) {
            i = (if (p2.changed(p1)) 4 else 2) or p3
        }

        if (p3 and 48 == 0) {
            i = i or (if (p2.changed(index)) 32 else 16)
        }

        if (p2.shouldExecute(i and 147 != 146, i and 1)) {
            // Throws if index is outside nameplates, so this must be the same list whose size was
            // given to items.
            val nameplate = nameplates.get(index)

            p2.startReplaceableGroup(-995636568)
            ActionButton(
                selected = selectedNameplate.value.nameplate?.code == nameplate.code,
                title = nameplate.name,
                onClick = { component.onNameplateClick(nameplate) },
                modifier = Modifier.padding(horizontal = 4.dp),
            )
            p2.endReplaceableGroup()
        } else {
            p2.skipToGroupEnd()
        }
    }
}
