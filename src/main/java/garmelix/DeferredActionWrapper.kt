/*
 * Returns a callback asking the component to load Calendar-tab events.
 */
package garmelix

import app.events.grouping.EventsTab

internal fun DeferredActionWrapper(
    listState: GarmeLixComponent,
): () -> Unit =
    { listState.updateEventsLoading(EventsTab.Calendar) }
