/*
 * Zero-argument action whose behavior is chosen by kind and three captured values. It launches a
 * LogoClickTask, hides the sheet and then runs a completion handler with a SheetAction, or
 * publishes a two-item section list.
 */
package productdetail

import P.L3_2
import P.M3_2
import P.y2_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function0
import sectionlisteners.SectionListCallback
import sectionmodels.SectionData
import sectionmodels.SectionItem
import sheetactions.SheetAction
import sheetcallbacks.HideCompletionHandler

// kind 0 launches the logo click task, kind 1 hides the sheet, any other kind publishes the two sections.
internal class SectionActionLambda : Function0<Unit> {

	private val kind: Int
	private val owner: Any?
	private val primary: Any?
	private val secondary: Any?

	constructor(sheetAction: SheetAction, sheetState: L3_2, scope: CoroutineScope) {
		// The sheet constructor always sets kind 1 and stores the scope as owner.
		this.kind = 1
		this.primary = sheetState
		this.owner = scope
		this.secondary = sheetAction
	}

	constructor(owner: Any?, primary: Any?, secondary: Any?, kind: Int) {
		this.kind = kind
		this.owner = owner
		this.primary = primary
		this.secondary = secondary
	}

	override fun invoke() {
		when (kind) {
			0 -> {
				@Suppress("UNCHECKED_CAST")
				val task = LogoClickTask(primary as ProductDetailsController, secondary as MutableState<Boolean>, null)
				ii.h_2.b(owner as CoroutineScope, null, null, task, 3)
			}

			1 -> {
				val sheetState = primary as L3_2
				// Hiding starts only when sheetState.c.d accepts M3_2.Hidden; otherwise nothing
				// happens.
				if (sheetState.c.d.invoke(M3_2.Hidden)) {
					val hide = y2_2(sheetState, null)
					// The hide job runs in the owner scope, and HideCompletionHandler receives the
					// SheetAction once that job completes.
					ii.h_2.b(owner as CoroutineScope, null, null, hide, 3)
						.invokeOnCompletion(HideCompletionHandler(sheetState, 3, secondary as SheetAction))
				}
			}

			else -> {
				val first = primary as SectionData
				val second = secondary as SectionData
				// Each item takes its section's title and is marked as having content when its
				// entries are non-empty. For example, an empty second section yields false for the
				// second item.
				val list = listOf(
					SectionItem(null, first.title, !first.entries.isEmpty(), false, 9),
					SectionItem(null, second.title, !second.entries.isEmpty(), false, 9)
				)
				(owner as SectionListCallback).invoke(list)
			}
		}
	}

}
