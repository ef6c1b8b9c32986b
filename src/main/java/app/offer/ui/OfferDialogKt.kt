/*
 * Shows an offer dialog through showDialog, passing dialogControl and a content lambda made by
 * ComposableLambdas.rememberLambda around an OfferBottomSheetContent that carries the retry, busy
 * and click arguments.
 */
package app.offer.ui

import app.ui.BottomSheet
import app.ui.showDialog
import app.ui.DialogControl
import app.norneza.ClickReference
import app.pullrefresh.OfferClickAction
import lambdas.ComposableLambdas
import offer.PersonalOffer
import androidx.compose.runtime.h_2
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.o

fun OfferDialog(
	dialogControl: DialogControl<PersonalOffer, PersonalOffer>,
	canRetry: Boolean,
	isBusy: Boolean,
	onOfferButtonClick: OfferClickAction,
	onOfferDetailsClick: ClickReference,
	composer: h_2,
	changedFlags: Int
) {
	var composer = composer.o(1126543389)
	showDialog(dialogControl, null, false, 0L, 0L, null, ComposableLambdas.rememberLambda(-733599131, composer, OfferBottomSheetContent(canRetry, isBusy, onOfferButtonClick, onOfferDetailsClick)), composer, 12582920, 126)
	val endRestartGroup = composer.V()
	if (endRestartGroup != null) {
		// The restart slot gets an OfferDialogLambda holding every argument of this call.
		endRestartGroup.d = OfferDialogLambda(dialogControl, canRetry, isBusy, onOfferButtonClick, onOfferDetailsClick, changedFlags)
	}
}
