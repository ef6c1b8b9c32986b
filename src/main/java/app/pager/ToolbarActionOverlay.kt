/*
 * Composable toolbar content that shows a clickable text link only while visibleState is true. A
 * click passes label to the component's requestReviewDetails through ToolbarCloseClickLambda. The
 * text style and color come from the custom theme locals.
 */
package app.pager

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.LocalCustomColors
import app.theme.LocalTypography

internal class ToolbarActionOverlay(
    private val visibleState: MutableState<Boolean>,
    private val viewModel: ProductReviewGalleryComponent,
    private val label: String
) : (y.i_2, Composer, Int) -> Unit {
    override fun invoke(
        p1: y.i_2,
        composer: Composer,
        changed: Int
    ) {
        // When the changed flags masked with 0x51 equal 16 and the composer allows skipping, the
        // previous output is kept, and visibleState is not read again in this pass.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (visibleState.value) {
            val text =
                stringResource(
                    2131952716,
                    composer
                )
            // Both custom locals are nullable. Consuming them outside the custom theme yields
            // null, and the elvis then throws instead of drawing with default styling.
            val typography = composer.consume(LocalTypography)
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val textStyle = typography
                .secondary
                .link
            // Theme values are read only while the link is visible, so a missing theme fails only
            // once the link is shown.
            val colors = composer.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val textColor = colors
                .text
                .primary
            P.N4_2.b(
                text,
                Modifier.clickable(
                    onClick = ToolbarCloseClickLambda(
                        viewModel,
                        label
                    )
                ),
                textColor,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0,
                65528
            )
        }
    }
}
