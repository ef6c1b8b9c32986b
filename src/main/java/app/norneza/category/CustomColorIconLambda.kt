/*
 * Renders a NorneZaButton on the theme's common background color in the rectangle shape, and hands
 * it the stored onClick so that a press reaches that reference.
 */
package app.norneza.category

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.graphics2.BackgroundShapes
import app.products.NorneZaButtonUi
import app.theme.CustomColors
import app.theme.LocalCustomColors
import catalog.DispatchLoadNextRef
import kotlin.Unit

public class CustomColorIconLambda(private val onClick: DispatchLoadNextRef) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        // The button is skipped only when the masked change flags equal 2 and the composer allows
        // skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // This throws when CustomColors has not been provided by an enclosing theme.
            val colors = composer.consume(LocalCustomColors) as CustomColors?
            if (colors == null) {
                throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            }
            NorneZaButtonUi.NorneZaButton(
                0,
                2,
                composer,
                modifier.background(
                    colors.common.background,
                    BackgroundShapes.rectangle
                ),
                null,
                this.onClick
            )
        }
    }
}
