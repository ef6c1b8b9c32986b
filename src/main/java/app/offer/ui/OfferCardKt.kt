/*
 * Draws a tappable offer card: a column whose modifier is made clickable with the offer's click
 * handler, holding a cropped remote image, an optional end-date row and the offer header. The
 * column node is emitted by hand, its children follow in order, and at the end the restart slot
 * gets a CustomBottomSheetHost holding the same four arguments.
 */
package app.offer.ui

import alignment.AlignmentHolder
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import features.payment.OfferCardClick
import graphics.ColorValue
import image.RemoteImage
import layout.ArrangementHolder
import layout.ColumnLayout
import layout.SpacerComponents
import material.AppText
import app.news.NewsCardKt
import node.ComposeNode
import offer.PersonalOffer
import androidx.compose.ui.layout.ContentScale
import unnamed.CustomBottomSheetHost
import unnamed.CustomBottomSheetLambda
import unnamed.LayoutHelpers
import androidx.compose.runtime.h_2
import androidx.compose.runtime.q1_2
import kotlin.collections.t_2
import androidx.compose.runtime.A
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.t
import androidx.compose.runtime.x
import androidx.compose.ui.j

fun OfferCard(
	offer: PersonalOffer,
	onOfferClick: OfferCardClick,
	modifier: androidx.compose.ui.e_2,
	composer: h_2,
	changedFlags: Int
) {
	var composer = composer.o(-212905182)
	// The caller's modifier is extended with f_2.c before the click is attached, and the click is
	// a CustomBottomSheetLambda built from onOfferClick and the offer.
	val clickable = androidx.compose.foundation.b_2.c(modifier.j(androidx.compose.foundation.layout.f_2.c), false, null, CustomBottomSheetLambda(onOfferClick, 2, offer), 7)
	val measurePolicy = ColumnLayout.columnMeasurePolicy(ArrangementHolder.top, AlignmentHolder.Companion.start, composer, 0)
	val keyHash = composer.P
	val locals = composer.P()
	val materialized = androidx.compose.ui.c_2.c(composer, clickable)
	// Emits the column node and applies its policy, locals, key hash and modifier
	val factory = ComposeNode.Companion.factory
	composer.q()
	if (composer.O) {
		composer.t(factory)
	} else {
		composer.A()
	}
	q1_2.a(composer, measurePolicy, ComposeNode.Companion.setMeasurePolicy)
	q1_2.a(composer, locals, ComposeNode.Companion.setLocals)
	val setKeyHash = ComposeNode.Companion.setKeyHash
	// The key-hash setter runs when O is true or when f() returns a value other than keyHash, so
	// an unchanged hash is not set again.
	if (composer.O || composer.f() != keyHash) {
		LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
	}
	q1_2.a(composer, materialized, ComposeNode.Companion.setModifier)
	val image = offer.image
	val it = androidx.compose.ui.Modifier
	val fillWidth = androidx.compose.foundation.layout.f_2.a
	// The image fills the width at a fixed height of 358 and is cropped to it;
	// colors.background.muted is passed to it wrapped in ColorValue.
	val imageModifier = androidx.compose.foundation.layout.f_2.c(fillWidth, 358f)
	val scale = ContentScale.Companion.Crop
	val colorsLocal = LocalCustomColors
	val colors = composer.x(colorsLocal) as CustomColors?
		?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
	val imageColor = colors.background.muted
	RemoteImage.Image(image, imageModifier, ColorValue(imageColor), null, scale, null, composer, 805310896, 6, 14832)
	SpacerComponents.Spacer(composer, androidx.compose.foundation.layout.f_2.c(it, 16f))
	composer.L(-731187556)
	val dateTo = offer.dateTo
	// The date row is drawn only when dateTo is set; an offer without one goes straight from the
	// 16 spacer to the 8 spacer before the header.
	if (dateTo != null) {
		NewsCardKt.DateRow(t_2.c(dateTo), it, true, composer, 440, 0)
	}
	composer.T(false)
	SpacerComponents.Spacer(composer, androidx.compose.foundation.layout.f_2.c(it, 8f))
	val headerColors = composer.x(colorsLocal) as CustomColors?
		?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
	val textColors = headerColors.text
	val typography = composer.x(LocalTypography) as AppTypography?
		?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
	val headerStyle = typography.title.medium
	AppText.Text(offer.header, fillWidth, textColors.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle, composer, 48, 0, 65528)
	composer.T(true)
	val endRestartGroup = composer.V()
	if (endRestartGroup != null) {
		// The stored CustomBottomSheetHost holds the same offer, click handler, modifier and flags
		// that this call received.
		endRestartGroup.d = CustomBottomSheetHost(offer, onOfferClick, modifier, changedFlags)
	}
}
