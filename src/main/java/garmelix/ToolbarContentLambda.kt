/*
 * A row-scoped composable function object whose content depends on arity. With 0, it draws a
 * cross-icon ClickableIconButton wired to a captured ClickActionReference. With any other value,
 * it draws a MessageDialog titled with the event search string, whose buttons come from
 * DismissButtonsContent built on a captured ProfileComponent2. The capture must match the arity,
 * or the cast throws.
 */
package garmelix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.banner2.ClickableIconButton
import app.dialog2.DismissButtonsContent
import app.dialog2.MessageDialog
import app.dialog2.ProfileComponent2
import app.dialog2.titleToolbarLambda
import resources.StringResources

internal class ToolbarContentLambda(
    private val arity: Int,
    private val capture: Any,
) : Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(
        it: RowScope,
        p1: Composer,
        p2: Int,
    ) {
        if (arity == 0) {
            // Nothing changed since the last composition: the group can be skipped.
            if ((p2 and 0x51) == 16 && p1.skipping) {
                p1.skipToGroupEnd()
            } else {
                // Only the icon and the click reference are set; the other positional arguments
                // are zero or null.
                ClickableIconButton(
                    R.drawable.ic_16_cross_16,
                    null,
                    0L,
                    null,
                    capture as ClickActionReference,
                    composer = p1,
                    changed = 0,
                    default = 0xe,
                )
            }
        } else {
            // The other branch uses the same skip check before drawing the dialog.
            if ((p2 and 0x51) == 16 && p1.skipping) {
                p1.skipToGroupEnd()
            } else {
                MessageDialog(
                    StringResources.get(resId = R.string.title_event_search, composer = p1),
                    titleToolbarLambda,
                    composableLambda(p1, 1624671951, true, DismissButtonsContent(capture as ProfileComponent2)),
                    null,
                    composer = p1,
                    changed = 0x1b0,
                    default = 0x8,
                )
            }
        }
    }
}
