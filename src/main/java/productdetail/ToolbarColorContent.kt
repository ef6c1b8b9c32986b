/*
 * Supplies a toolbar slot with a close icon button tinted from the theme's common colors: invert
 * in dark theme, primary otherwise. Its click is a CloseToolbarAction built from the scope, the
 * controller and the isVisible state.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.valnodor.mobileapp.R
import kotlinx.coroutines.CoroutineScope
import app.theme.LocalCustomColors
import uikit.ClickableIconButton

internal class ToolbarColorContent(
    private val isDarkTheme: Boolean,
    private val scope: CoroutineScope,
    private val viewModel: ProductDetailsController,
    private val isVisible: MutableState<Boolean>,
) : Function3<y.i_2, Composer, Int, Unit> {
    override fun invoke(receiver: y.i_2, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val tint: Long
            if (isDarkTheme) {
                // Each branch reads colors inside its own replaceable group with a distinct key,
                // so the composer tells the dark and light paths apart when isDarkTheme changes
                // between compositions.
                composer.startReplaceableGroup(1168957626)
                // When no CustomColors is provided through LocalCustomColors this throws, and the
                // button is never drawn.
                val colors = composer.consume(LocalCustomColors)
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val common = colors.common
                composer.endReplaceableGroup()
                tint = common.invert
            } else {
                composer.startReplaceableGroup(1169090585)
                val colors = composer.consume(LocalCustomColors)
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val common = colors.common
                composer.endReplaceableGroup()
                tint = common.primary
            }
            ClickableIconButton(
                R.drawable.ic_close,
                null,
                tint,
                null,
                CloseToolbarAction(scope, viewModel, isVisible, 0),
                composer,
                0,
                10,
            )
        }
    }
}
