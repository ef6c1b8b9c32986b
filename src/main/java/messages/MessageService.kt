package messages

import app.message.domain.SnackbarMessage
import kotlinx.coroutines.flow.Flow

/**
 * Queues the snackbar messages that the message component shows one after another.
 */
interface MessageService {
    fun showMessage(message: SnackbarMessage)

    fun observe(): Flow<SnackbarMessage>
}
