/*
 * Wraps one of four composable calls in a single function of a Composer and changed flags. It
 * picks the call by kind and casts first and second to that call's argument types. Kind 0 shows
 * the URL text, 1 the component section, 2 an action button, and any other kind passes both values
 * to a further composable. Only the button branch reads the incoming flags to decide whether to
 * skip.
 */
package app.catalog.urlcomponent

import androidx.compose.runtime.shouldExecute
import actionbuttons.ActionButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i0_2
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import buttoncontent.ButtonContentSingletons
import catalogmain.MainComponent
import catalogstore.ComponentSection
import itemactions.ItemCallback

internal class ComposableDispatchLambda(
	changed: Int,
	val kind: Int,
	val first: Any?,
	val second: Any?,
) : Function2<Composer, Int, Unit> {

	/**
	 * Fixes kind at 2 and changed at 0, so items and state become the button branch's first and
	 * second.
	 */
	constructor(items: Array<Any?>, state: i0_2) : this(0, 2, items, state)

	override fun invoke(composer: Composer, p1: Int) {
		when (kind) {
			0 -> {
				UrlText(
					first as HasUrlState,
					second as Modifier?,
					composer,
					updateChangedFlags(1)
				)
			}
			1 -> {
				ComponentSection(
					first as MainComponent,
					second as Modifier.Companion?,
					composer,
					updateChangedFlags(9)
				)
			}
			2 -> {
				// Low bits of p1 equal to 2 mean no input changed, which lets the composer skip to
				// the group end instead of redrawing the button.
				if (composer.shouldExecute((p1 and 3) != 2, p1 and 1)) {
					val content = ButtonContentSingletons.lambda
					val items = first as Array<Any?>
					val itemsChanged = composer.changedInstance(items)
					var onClick = composer.rememberedValue()
					// The click callback is remembered until the items array changes
					if (itemsChanged || onClick === Composer.Empty) {
						onClick = ItemCallback(second as i0_2, 3, items)
						composer.updateRememberedValue(onClick)
					}
					ActionButton(
						onClick as () -> Unit,
						null,
						null,
						null,
						0L,
						0L,
						null,
						composer,
						6
					)
				} else {
					composer.skipToGroupEnd()
				}
			}
			else -> {
				p5.d_2.b(
					first as a0.f_2,
					second as HashSet<Any>,
					composer,
					updateChangedFlags(73)
				)
			}
		}
	}
}
