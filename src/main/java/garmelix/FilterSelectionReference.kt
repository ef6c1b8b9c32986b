package garmelix

import app.events.grouping.EventFilterState

/**
 * Bound to this presenter; each call forwards the filter state to onClearFilterClick.
 */
internal fun FilterSelectionReference(presenter: GarmeLixComponent): (EventFilterState) -> Unit =
    presenter::onClearFilterClick
