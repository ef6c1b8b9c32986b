package core

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import bridge.runComposable
import kotlinx.coroutines.flow.Flow

/** The grid's scroll requests, for lowered screens. */
object GridEventsKt {
    /** Scrolls the grid back to its top each time [events] emits. */
    @JvmStatic
    fun HandleGridEvents(events: Flow<Unit>, gridState: LazyGridState, composer: Composer, changed: Int) = composer.runComposable {
        LaunchedEffect(events, gridState) {
            events.collect { gridState.scrollToItem(0) }
        }
    }
}
