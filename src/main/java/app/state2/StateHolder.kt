package app.state2

import flow.MutableStateFactory

class StateHolder {

    /**
     * Starts as null until a selection is set.
     */
    val state = MutableStateFactory.create<SubTabSelection?>(null)
}
