/*
 * Opens a bottom sheet with skipPartiallyExpanded set and fills it with content built from the
 * bonus amount, which may be null, and the click callback.
 */
package app.cart

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.BottomSheet
import app.ui.DialogControl
import catalog2.BonusAmount

@Composable
fun BonusesProgramDialog(
	dialogControl: DialogControl<Unit, Unit>,
	bonusAmount: BonusAmount?,
	onAboutBonusesProgramClick: () -> Unit,
) {
	BottomSheet(
		dialogControl = dialogControl,
		modifier = Modifier,
		skipPartiallyExpanded = true,
	) {
		// BottomSheetContent2 returns a function that is invoked right away with the sheet's
		// receiver scope and Unit.
		BottomSheetContent2(bonusAmount, onAboutBonusesProgramClick, dialogControl)(this, Unit)
	}
}
