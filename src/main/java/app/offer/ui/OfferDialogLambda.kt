/*
 * Holds the arguments of one OfferDialog call and, when invoked with a composer, calls OfferDialog
 * again with them.
 */
package app.offer.ui

import app.ui.DialogControl
import flags.ChangedFlagsKt
import app.norneza.ClickReference
import app.pullrefresh.OfferClickAction
import offer.PersonalOffer
import androidx.compose.runtime.h_2
import kotlin.jvm.internal.Lambda

class OfferDialogLambda(
	val dialogControl: DialogControl<PersonalOffer, PersonalOffer>,
	val canRetry: Boolean,
	val isBusy: Boolean,
	val onOfferButtonClick: OfferClickAction,
	val onOfferDetailsClick: ClickReference,
	changedFlags: Int
) : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
	override fun invoke(composer: h_2, p2: Int) {
		// The flags passed to OfferDialog are computed by updateChangedFlags(9).
		val changed = ChangedFlagsKt.updateChangedFlags(9)
		OfferDialog(
			dialogControl,
			canRetry,
			isBusy,
			onOfferButtonClick,
			onOfferDetailsClick,
			composer,
			changed
		)
	}
}
