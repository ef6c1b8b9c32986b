package app.state2

import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the activity currently shown, so services that must ask through an activity (permission
 * requests) can reach it. Starts as null until an activity attaches.
 */
class StateHolder {

    private val activity = MutableStateFlow<ComponentActivity?>(null)

    val state: StateFlow<ComponentActivity?> = activity.asStateFlow()

    fun attachActivity(activity: ComponentActivity) {
        this.activity.value = activity
    }

    fun detachActivity() {
        activity.value = null
    }
}
