/*
 * Forwards lowered BasicAlertDialog calls to the material3 composable, running it on the caller's
 * composer.
 */
package P

import androidx.compose.material3.BasicAlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import bridge.runComposable

/** material3 AlertDialogKt, called from lowered code with an explicit composer. */
object m_2 {
    /** BasicAlertDialog(onDismissRequest, modifier, properties, content) */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun d(
        onDismissRequest: () -> Unit,
        modifier: Modifier?,
        properties: DialogProperties,
        content: Any,
        composer: Composer,
        changed: Int,
    ) {
        // content is cast to a @Composable () -> Unit. A null modifier becomes Modifier, and
        // properties pass through unchanged.
        val body: @Composable () -> Unit = {
            BasicAlertDialog(onDismissRequest, modifier ?: Modifier, properties, content as @Composable () -> Unit)
        }
        // changed is not read.
        composer.runComposable(body)
    }
}
