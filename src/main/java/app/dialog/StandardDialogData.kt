/*
 * Holds everything StandardDialog shows: a required title and confirm button, an optional message
 * and dismiss button that are left out when null, and a dismissableByUser flag that defaults to
 * true.
 */
package app.dialog

import dev.icerock.moko.resources.desc.StringDesc
import text.toErrorText

data class StandardDialogData(
    val title: StringDesc,
    val message: StringDesc? = null,
    val confirmButton: DialogButton,
    val dismissButton: DialogButton? = null,
    val dismissableByUser: Boolean = true
) {
    companion object {
        /**
         * Sample with every field set and both button actions empty.
         */
        val mockData = StandardDialogData(
            title = "Title".toErrorText(),
            message = "Message".toErrorText(),
            confirmButton = DialogButton(
                text = "Next".toErrorText(),
                action = {}
            ),
            dismissButton = DialogButton(
                text = "Cancel".toErrorText(),
                action = {}
            )
        )
    }
}
