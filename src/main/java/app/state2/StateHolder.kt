package app.state2

import kotlinx.coroutines.flow.MutableStateFlow

class StateHolder {

    /**
     * Starts as null until a selection is set.
     */
    val state = MutableStateFlow<SubTabSelection?>(null)
}
