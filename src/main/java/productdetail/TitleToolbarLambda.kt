/*
 * Composable toolbar slot that, unless skipping, draws one icon button with a fixed icon and tint
 * 0, whose click runs TitleToolbarAction kind 2 on the controller.
 */
package productdetail

import androidx.compose.runtime.Composer
import components.ToolbarIconButtons
import kotlin.jvm.functions.Function3
import titleactions.TitleToolbarAction

internal class TitleToolbarLambda(
	private val component: ProductDetailsController
) : Function3<y.i_2, Composer, Int, Unit> {
	override fun invoke(p1: y.i_2, p2: Composer, p3: Int) {
		val `$composer` = p2
		val `$changed` = p3
		if ((`$changed` and 81) == 16 && `$composer`.skipping) {
			`$composer`.skipToGroupEnd()
		} else {
			ToolbarIconButtons.ToolbarIconButton(2131231291, null, 0L, null, TitleToolbarAction(2, component), `$composer`, 0, 14)
		}
	}

}
