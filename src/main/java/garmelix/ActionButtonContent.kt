/*
 * Renders the clickable label of a filter section's action button inside a row. A remembered
 * interaction source and a ripple indication give the click its feedback. The click runs a
 * ClickActionLambda with arity 0, which hands this section's EventFilterState to the handler. The
 * label is the show_shops string, drawn in the theme's title style and text color, both read from
 * composition locals.
 */
package garmelix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.events.grouping.EventFilterState
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import resources.StringResources

internal class ActionButtonContent(
    private val handler: FilterSelectionReference,
    private val type: EventFilterState,
) : Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(
        it: RowScope,
        p1: Composer,
        p2: Int,
    ) {
        if ((p2 and 0x51) == 16 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            val modifier: Modifier = Modifier
            // The interaction source is stored in the composition on first run and reused
            // afterwards, so press state is not lost when this content recomposes.
            p1.startReplaceableGroup(-103661512)
            var rememberedValue: Any? = p1.rememberedValue()
            if (rememberedValue == Composer.Empty) {
                rememberedValue = MutableInteractionSource()
                p1.updateRememberedValue(rememberedValue)
            }
            val interactionSource = rememberedValue as MutableInteractionSource
            p1.endReplaceableGroup()
            val indication = ripple()
            p1.startReplaceableGroup(-103657132)
            // The click lambda is rebuilt only when handler or type changed, or when nothing is
            // stored yet. Otherwise the stored instance is reused, so clickable keeps getting the
            // same onClick object.
            val changed: Boolean = p1.changed(handler)
            val changed1: Boolean = changed or p1.changed(type)
            var rememberedValue1: Any? = p1.rememberedValue()
            if (changed1 || rememberedValue1 == Composer.Empty) {
                rememberedValue1 = ClickActionLambda(0, handler, type)
                p1.updateRememberedValue(rememberedValue1)
            }
            p1.endReplaceableGroup()
            val clickableModifier: Modifier = modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = rememberedValue1 as () -> Unit,
            )
            val text = StringResources.get(resId = R.string.show_shops, composer = p1)
            // Both theme locals must be supplied by an enclosing theme, and a null from consume
            // throws at once instead of drawing with some fallback.
            val typography = p1.consume(LocalTypography)
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val style = typography.title.style
            val colors = p1.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            // Only the text, the clickable modifier, the text color and the title style are set
            // here; every other positional argument is zero, null or false.
            AppText(
                text,
                clickableModifier,
                colors.text.color,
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
                style,
                p1,
                0,
                0,
                0xfff8,
            )
        }
    }
}
