/*
 * Packs six behaviours into one two-argument function chosen by kind, and the meaning of both
 * arguments depends on the branch. Kinds 0 to 2 read them as a Composer and changed flags and draw
 * the URL text, a category banner item or a select-all text button. Kind 3 forwards a product id
 * and a flag to a stored two-argument function, and kind 4 returns the stored App. Any other kind
 * compares two enter/exit states. The banner and function constructors fix kind at 1 and 3.
 */
package app.catalog.urlcomponent

import androidx.compose.animation.EnterExitState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.res.stringResource
import bannermodel.CategoryBannerItemPayload
import bannerui.CategoryBannerItemContent
import buttons.AppTextButton
import catalogactions.CatalogStoreAction
import catalogmain.MainComponent
import com.valnodor.mobileapp.App
import com.valnodor.mobileapp.R
import catalog2.ProductId
import app.theme.LocalCustomColors
import androidx.compose.animation.ExitTransition

internal class SwitchedComposableLambda :
	Function2<Any?, Any?, Any?> {
	constructor(kind: Int, payload: Any) {
		this.kind = kind
		this.payload = payload
	}

	constructor(payload: CategoryBannerItemPayload, dummy: Int) {
		this.kind = 1
		this.payload = payload
	}

	constructor(payload: Function2<*, *, *>) {
		this.kind = 3
		this.payload = payload
	}

	override fun invoke(old: Any?, new: Any?): Any? = when (kind) {
		0 -> {
			val composer = old as Composer
			val changed = (new as Int)
			// Flags masked with 0xb equal to 2 mean no argument changed, so a skipping composer
			// jumps past the group and draws nothing new.
			if ((changed and 0xb) == 2 && composer.skipping)
				composer.skipToGroupEnd()
			else
				UrlText(payload as HasUrlState, null, composer, 0)
			Unit
		}
		1 -> {
			val composer = old as Composer
			CategoryBannerItemContent(payload as CategoryBannerItemPayload, composer, updateChangedFlags(1))
			Unit
		}
		2 -> {
			val composer = old as Composer
			val changed = (new as Int)
			if ((changed and 0xb) == 2 && composer.skipping) {
				composer.skipToGroupEnd()
			} else {
				val label = stringResource(R.string.select_all_button_label, composer)
				val onClick = CatalogStoreAction(1, payload as MainComponent)
				val customColors = composer.consume(LocalCustomColors)
					?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
				AppTextButton(
					label,
					onClick, null, null, null, null, 0, null,
					null, false,
					null,
					customColors.common.primary,
					composer,
					0,
					0,
					2044
				)
			}
			Unit
		}
		3 -> {
			val indexArg = (old as ProductId).sku
			val traversalMode = (new as Boolean)
			val p = ProductId(indexArg)
			(payload as Function2<ProductId, Boolean, Any?>).invoke(
				p,
				traversalMode
			)
			Unit
		}
		4 -> {
			payload as App
		}
		else -> {
			val to = (old as EnterExitState)
			val from = (new as EnterExitState)
			to == EnterExitState.PostExit && from == EnterExitState.PostExit && !(payload as ExitTransition).a().e
		}
	}

	val kind: Int
	val payload: Any
}
