/*
 * Marked modifier element that exposes the FocusRequester it carries.
 */
package ui.focus

import androidx.compose.ui.Modifier
import markers.InterfaceMarker

@InterfaceMarker
interface FocusRequesterOwner : Modifier.Element {
    val focusRequester: FocusRequester
}
