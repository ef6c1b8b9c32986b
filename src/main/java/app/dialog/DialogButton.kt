/*
 * Holds a dialog button's StringDesc label and the action its tap runs.
 */
package app.dialog

import dev.icerock.moko.resources.desc.StringDesc

data class DialogButton(
    val text: StringDesc,
    val action: () -> Unit
)
