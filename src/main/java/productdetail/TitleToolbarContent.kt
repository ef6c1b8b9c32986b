/*
 * Supplies a toolbar slot holding a close icon button. Its click runs TrackVisitAction branch 0,
 * which launches DelayedHideCoroutine in scope to clear isVisible and, 200 ms later, pause the
 * controller.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.valnodor.mobileapp.R
import kotlinx.coroutines.CoroutineScope
import uikit.ClickableIconButton

internal class TitleToolbarContent(
    private val scope: CoroutineScope,
    private val viewModel: ProductDetailsController,
    private val isVisible: MutableState<Boolean>
) : Function3<y.i_2, Composer, Int, Unit> {
    override fun invoke(receiver: y.i_2, composer: Composer, changed: Int) {
        // With nothing changed and the composer skipping, the previous output is kept and the
        // button is not rebuilt.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ClickableIconButton(
                R.drawable.ic_close,
                null,
                0L,
                null,
                TrackVisitAction(scope, viewModel, isVisible, 0),
                composer,
                0,
                14,
            )
        }
    }
}
