/*
 * Composable lambda that draws a transparent TitledToolbar with an empty title, using as its right
 * content a ToolbarContentLambda2 built from the integer 1 and the screen actions.
 */
package app.orders.ads

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composables.ComposableLambdas
import app.toolbar.TitledToolbar
import app.toolbar.ToolbarColor
import productdetail.ToolbarContentLambda2

class AdBannerContent(
	private val actions: OrderAdScreenActions,
) : (Composer, Int) -> Unit {
	override fun invoke(p1: Composer, p2: Int) {
		// The body is skipped through skipToGroupEnd only when the masked flags equal 2 and the
		// composer is skipping.
		if (p2 and 0xb != 2 || !p1.skipping) {

			TitledToolbar(
				modifier = Modifier,
				title = "",
				toolbarColor = ToolbarColor.Transparent,
				rightContent = ComposableLambdas.composableLambda(
					17037027, p1,
					ToolbarContentLambda2(
						1, actions
					)
				),
			)
		} else {
			p1.skipToGroupEnd()
		}
	}
}
