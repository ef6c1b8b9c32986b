/*
 * Holds one message's arguments and, when invoked with a Composer, passes them on to
 * MessageComposables.renderSwipeItem.
 */
package app.message.ui

import androidx.compose.runtime.Composer
import app.catalog.ActionCallbackAdapter
import app.dialog2.NavigationActionReference
import app.message.domain.SnackbarMessage
import runtime.updateChangedFlags
import styles.AppButtonStyle

class ContentComposeWrapper(
    private val content: SnackbarMessage.ShowMessage,
    private val changedFlags: Int,
    private val arrangement: AppButtonStyle,
    private val modifier: ActionCallbackAdapter,
    private val onClick: NavigationActionReference,
    private val changedFlags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // changedFlags is passed through as a plain argument. The flags value is changedFlags2
        // with its lowest bit set, run through updateChangedFlags; p2 is not used.
        MessageComposables.renderSwipeItem(
            content,
            changedFlags,
            arrangement,
            modifier,
            onClick,
            p1,
            (changedFlags2 or 1).updateChangedFlags()
        )
    }
}
