/*
 * Composable toolbar slot that draws one icon button tinted with the theme's common icon tint.
 * Clicking it runs SectionActionLambda kind 0, which launches a LogoClickTask in the captured
 * scope.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import components.ToolbarIconButtons
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function3
import app.theme.CustomColors
import app.theme.LocalCustomColors

internal class LogoToolbarLambda(
	private val scope: CoroutineScope,
	private val component: ProductDetailsController,
	private val visibleState: MutableState<Boolean>
) : Function3<y.i_2, Composer, Int, Unit> {
	override fun invoke(p1: y.i_2, p2: Composer, p3: Int) {
		val `$composer` = p2
		val `$changed` = p3
		if ((`$changed` and 81) == 16 && `$composer`.skipping) {
			`$composer`.skipToGroupEnd()
		} else {
			// This throws if no CustomColors is provided through LocalCustomColors, so it must run
			// inside the custom theme.
			val customColors = `$composer`.consume(LocalCustomColors) as CustomColors?
				?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
			val common = customColors.common
			val action = SectionActionLambda(scope, component, visibleState, 0)
			ToolbarIconButtons.ToolbarIconButton(2131231249, null, common.iconTint, null, action, `$composer`, 0, 10)
		}
	}

}
