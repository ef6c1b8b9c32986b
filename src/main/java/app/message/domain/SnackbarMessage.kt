package app.message.domain

import androidx.compose.ui.graphics.ImageBitmap
import dev.icerock.moko.resources.desc.StringDesc

/** Where a snackbar appears on the screen. */
enum class Position {
    Top,
    Bottom,
}

/**
 * A message the message component shows for a few seconds: a line of text with an optional icon,
 * or a card. onRollback runs when the user swipes it away, onRefresh when the user taps it.
 */
sealed class SnackbarMessage {
    abstract val position: Position
    abstract val onRollback: (() -> Unit)?
    abstract val onRefresh: (() -> Unit)?

    data class ShowMessage(
        val text: StringDesc,
        val iconRes: Int? = null,
        override val position: Position = Position.Bottom,
        override val onRollback: (() -> Unit)? = null,
        override val onRefresh: (() -> Unit)? = null,
    ) : SnackbarMessage()

    data class ShowCard(
        val title: StringDesc,
        val subtitle: StringDesc? = null,
        val description: StringDesc? = null,
        val image: ImageBitmap? = null,
        override val position: Position = Position.Bottom,
        override val onRollback: (() -> Unit)? = null,
        override val onRefresh: (() -> Unit)? = null,
    ) : SnackbarMessage()
}
