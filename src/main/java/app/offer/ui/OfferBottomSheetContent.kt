/*
 * Draws the body of an offer sheet: a header, body text that can offer a show-more action, a main
 * action button and a details button. The class is a four-argument function taking the column
 * scope, the offer, the composer and a flags int, and OfferDialog builds it with the retry, busy
 * and two click arguments. Three values are kept across calls and handed to
 * OfferBodyLayoutCallback and ShowMoreClickLambda, and the show-more check reads two of them back.
 * Which buttons appear depends on the offer's path, type, button text and details.
 */
package app.offer.ui

import app.functions.Block4
import app.pullrefresh.OfferClickAction
import app.norneza.ClickReference
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.utils.NullSafeConversionsKt
import app.widgets.AppButtonKt
import app.widgets.TextButton
import app.widgets.ButtonStyle
import app.catalog.ui.CallbackAction
import handlers.OfferButtonAction
import layout.ColumnContentScope
import layout.SpacerComponents
import material.AppText
import offer.OfferRedirectType
import offer.PersonalOffer
import resources.StringResources
import style.TextAlignment
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

class OfferBottomSheetContent(
	val canRetry: Boolean,
	val isBusy: Boolean,
	val onOfferButtonClick: OfferClickAction,
	val onOfferDetailsClick: ClickReference
) : Lambda<Unit>(4), Block4<ColumnContentScope, PersonalOffer, h_2, Int, Unit> {
	override fun invoke(
		bottomSheet: ColumnContentScope,
		offer: PersonalOffer,
		composer: h_2,
		p4: Int
	) {
		// Bits 0x70 of p4 belong to the offer argument: when none are set, 32 is added if
		// composer.K(offer) is true and 16 otherwise, so p4 = 0 gives 16 or 32.
		val changed = if ((p4 and 0x70) == 0) {
			p4 or (if (composer.K(offer)) 32 else 16)
		} else {
			p4
		}
		// Nothing to recompose when the offer is unchanged and the composer may skip
		if ((changed and 0x2d1) == 144 && composer.r()) {
			composer.w()
			return
		}
		// Remembered state: whether the body may still expand, the shown body text and its line count
		composer.L(521540784)
		// All three values follow one pattern: only when composer.f() returns Composer.Empty is a
		// new holder made with e1_2.g and handed to composer.E, so the starting values true,
		// offer.body and null are built only then.
		var expandableValue = composer.f()
		val empty = androidx.compose.runtime.Composer.Empty
		if (expandableValue == empty) {
			expandableValue = e1_2.g(true)
			composer.E(expandableValue)
		}
		val isExpandable = expandableValue as k0_2<Boolean>
		composer.D()
		composer.L(521542518)
		var bodyValue = composer.f()
		if (bodyValue == empty) {
			bodyValue = e1_2.g(offer.body)
			composer.E(bodyValue)
		}
		val body = bodyValue as k0_2<String>
		composer.D()
		composer.L(521544598)
		var lineCountValue = composer.f()
		if (lineCountValue == empty) {
			lineCountValue = e1_2.g(null)
			composer.E(lineCountValue)
		}
		val lineCount = lineCountValue as k0_2<Int?>
		composer.D()
		val companion = androidx.compose.ui.Modifier
		SpacerComponents.Spacer(composer, androidx.compose.foundation.layout.f_2.c(companion, 24f))
		val fillWidth = androidx.compose.foundation.layout.f_2.a
		val horizontalPadding = 16f
		val headerModifier = androidx.compose.foundation.layout.e_2.h(fillWidth, horizontalPadding, 0.0f, 2)
		val header = offer.header
		val colorsLocal = LocalCustomColors
		val colors = composer.x(colorsLocal) as CustomColors?
			?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
		val textColors = colors.text
		val typographyLocal = LocalTypography
		val typography = composer.x(typographyLocal) as AppTypography?
			?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
		val headerStyle = typography.title.small
		val headerAlignment = TextAlignment(3)
		AppText.Text(header, headerModifier, textColors.primary, 0L, null, 0L, null, headerAlignment, 0L, 0, false, 0, 0, null, headerStyle, composer, 48, 0, 65016)
		SpacerComponents.Spacer(composer, androidx.compose.foundation.layout.f_2.c(companion, horizontalPadding))
		val bodyModifier = androidx.compose.foundation.layout.e_2.h(fillWidth, horizontalPadding, 0.0f, 2)
		// The text shown is the stored body value, not offer.body, so any value put into body
		// after the holder is made is what appears.
		val bodyText = body.value
		val bodyColors = composer.x(colorsLocal) as CustomColors?
			?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
		val bodyTextColors = bodyColors.text
		val bodyTypography = composer.x(typographyLocal) as AppTypography?
			?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
		val bodyStyle = bodyTypography.body.regular
		val layoutCallback = OfferBodyLayoutCallback(offer, lineCount, isExpandable, body)
		AppText.Text(bodyText, bodyModifier, bodyTextColors.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, layoutCallback, bodyStyle, composer, 48, 0, 32760)
		composer.L(521585552)
		// The show-more button appears only while isExpandable is true and lineCount, passed
		// through orZero, exceeds 2; a count of 3 shows it and a count of 2 does not.
		if (isExpandable.value && NullSafeConversionsKt.orZero(lineCount.value) > 2) {
			SpacerComponents.Spacer(composer, androidx.compose.foundation.layout.f_2.c(companion, 8f))
			val showMoreModifier = androidx.compose.foundation.layout.e_2.h(companion, horizontalPadding, 0.0f, 2)
			TextButton(StringResources.stringResource(2131952504, composer), ShowMoreClickLambda(offer, isExpandable, body), showMoreModifier, false, 0L, null, null, composer, 384, 120)
		}
		composer.D()
		composer.L(521600615)
		val type = offer.type
		// The main button appears when the offer has a path or its type is Redirect; a Redirect
		// offer with a null path still gets it.
		if (offer.path != null || type == OfferRedirectType.Redirect) {
			val buttonText: String
			// Without retry the label is always one fixed string resource and offer.button is
			// ignored; with retry, offer.button is used and another fixed string resource is the
			// fallback when it is null.
			if (!canRetry) {
				composer.L(521603786)
				buttonText = StringResources.stringResource(2131952502, composer)
				composer.D()
			} else {
				val customText = offer.button
				if (customText == null) {
					composer.L(521606988)
					buttonText = StringResources.stringResource(2131952503, composer)
					composer.D()
				} else {
					composer.L(521610389)
					composer.D()
					buttonText = customText
				}
			}
			SpacerComponents.Spacer(composer, androidx.compose.foundation.layout.f_2.c(companion, horizontalPadding))
			AppButtonKt.AppButton(buttonText, androidx.compose.foundation.layout.e_2.h(fillWidth, horizontalPadding, 0.0f, 2), OfferButtonAction(onOfferButtonClick, 2, offer), canRetry, isBusy, null, null, null, null, null, null, null, composer, 48, 0, 4064)
		}
		composer.D()
		// The details button shows only for a non-Redirect offer that has details, so a Redirect
		// offer never gets it even with details set; it uses the secondary style and wraps the
		// handler in CallbackAction with the offer.
		if (type != OfferRedirectType.Redirect && offer.details != null) {
			SpacerComponents.Spacer(composer, androidx.compose.foundation.layout.f_2.c(companion, horizontalPadding))
			val detailsText = StringResources.stringResource(2131952501, composer)
			val secondary = ButtonStyle.Secondary
			AppButtonKt.AppButton(detailsText, androidx.compose.foundation.layout.e_2.h(fillWidth, horizontalPadding, 0.0f, 2), CallbackAction(onOfferDetailsClick, 5, offer), false, false, null, secondary, null, null, null, null, null, composer, 1572912, 0, 4024)
		}
	}
}
