/*
 * Shows one snackbar message at a time, taken from MessageService and passed to the UI through
 * events. A message is cleared after a timeout or on a user action. Collection starts at onCreate
 * via MessageLifecycleCallbacks. Job holds the pending auto-clear timer, which every new message,
 * swipe or tap cancels first.
 */
package app.message.ui

import messages.MessageService
import app.message.domain.SnackbarMessage
import app.ui.utils.componentScope
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RealMessageComponent(
    componentContext: ComponentContext,
    private val messageService: MessageService
) : ScreenController, ComponentContext by componentContext {

    override val events = MutableStateFlow<SnackbarMessage?>(null)
    var job: Job? = null

    init {
        lifecycle.subscribe(MessageLifecycleCallbacks(lifecycle, this))
    }

    fun collectMessages() {
        componentScope.launch {
            messageService
                .observe()
                .collect { message ->
                    job?.cancel()
                    events.value = message
                    job = componentScope.launch {
                        // Example: messages arriving at 0 ms and 3000 ms keep the second visible
                        // until 7000 ms, because the first timer is cancelled.
                        delay(4000)
                        events.value = null
                    }
                }
        }
    }

    override fun onSwipeAction() {
        job?.cancel()
        // The rollback callback runs only while an event is shown, and the popup is then cleared.
        events.value?.onRollback?.invoke()
        events.value = null
    }

    override fun onActionClick() {
        job?.cancel()
        events.value?.onRefresh?.invoke()
        events.value = null
    }
}
