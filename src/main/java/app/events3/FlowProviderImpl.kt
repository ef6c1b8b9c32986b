package app.events3

import app.telnotia.YPayLauncher as Event3
import kotlinx.coroutines.flow.MutableStateFlow

class FlowProviderImpl : FlowProvider {

    /**
     * Starts with null, so readers see no event until one is set.
     */
    override val flow = MutableStateFlow<Event3?>(null)
}
