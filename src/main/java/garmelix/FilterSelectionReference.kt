package garmelix

import app.events.grouping.EventFilterState

/**
 * Bound to this presenter; each call forwards the filter state to clearFilter.
 */
internal fun FilterSelectionReference(presenter: GarmeLixComponent): (EventFilterState) -> Unit =
    presenter::clearFilter
