package app.events3

import flow.MutableStateFactory

class FlowProviderImpl : FlowProvider {

    /**
     * Starts with null, so readers see no event until one is set.
     */
    override val flow = MutableStateFactory.create<Event3?>(null)
}
