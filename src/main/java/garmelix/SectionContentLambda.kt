/*
 * A restart-scope function object for renderSection. When Compose recomposes a section toolbar, it
 * calls renderSection again with the stored section, filter data, handler and click reference. It
 * passes the stored changed value through updateChangedFlags with its lowest bit set.
 */
package garmelix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.eventfilter.EventFilterData
import app.events.grouping.EventFilterState

internal class SectionContentLambda(
    private val section: EventFilterState,
    private val uiState: EventFilterData,
    private val handler: FilterSelectionReference,
    private val changed: ClickActionReference,
    private val type: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        p0: Composer,
        p1: Int,
    ) {
        renderSection(
            section = section,
            uiState = uiState,
            handler = handler,
            changed = changed,
            composer = p0,
            changed1 = updateChangedFlags(type or 0x1),
        )
    }
}
