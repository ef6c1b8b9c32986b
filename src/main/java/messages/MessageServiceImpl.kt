package messages

import app.message.domain.SnackbarMessage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Messages wait in the queue until a collector takes them; each message goes to one collector.
 */
class MessageServiceImpl : MessageService {
    private val messages = Channel<SnackbarMessage>(Channel.UNLIMITED)

    override fun showMessage(message: SnackbarMessage) {
        messages.trySend(message)
    }

    override fun observe(): Flow<SnackbarMessage> = messages.receiveAsFlow()
}
