/*
 * Draws a refresh prompt: a horizontally centred column holding the result of showEmpty, a title,
 * a description and a primary button that runs onRefreshClicked. The flags for both arguments are
 * folded into dirty first, and when the mask test passes and composer.r() is true the column is
 * skipped. Either way, the restart slot then gets a CatalogContentLambda with the same handler,
 * modifier and flags.
 */
package app.offer.ui

import app.categoryinfo.ActionReference
import alignment.AlignmentHolder
import app.appset.FormatBuilder
import app.banner2.showEmpty
import app.catalog2.CatalogContentLambda
import app.widgets.AppButtonKt
import app.widgets.ButtonStyle
import app.theme.LocalTypography
import app.theme.AppTypography
import layout.ArrangementHolder
import layout.ColumnLayout
import layout.SpacerComponents
import material.AppText
import node.ComposeNode
import resources.StringResources
import style.TextAlignment
import unnamed.LayoutHelpers
import androidx.compose.runtime.h_2
import androidx.compose.runtime.q1_2
import androidx.compose.runtime.A
import androidx.compose.runtime.K
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x

fun RefreshScreen(
	onRefreshClicked: ActionReference,
	modifier: androidx.compose.ui.e_2,
	composer: h_2,
	changedFlags: Int
) {
	var composer = composer.o(1773180593)
	// Adds 4 or 2 for the handler via k and 32 or 16 for the modifier via K; changedFlags 0 with
	// both false gives 2 | 16 = 18.
	val dirty = changedFlags or (if (composer.k(onRefreshClicked)) 4 else 2) or (if (composer.K(modifier)) 32 else 16)
	// 0x5b is 91 (bits 1, 2, 8, 16, 64), so the skip needs exactly bits 2 and 16 among them: dirty
	// 18 passes, while 20 (handler bit 4) gives 20 & 91 = 16 and runs.
	if ((dirty and 0x5b) == 18 && composer.r()) {
		composer.w()
	} else {
		val horizontal = AlignmentHolder.Companion.centerHorizontally
		val measurePolicy = ColumnLayout.columnMeasurePolicy(ArrangementHolder.top, horizontal, composer, 48)
		val keyHash = composer.P
		val locals = composer.P()
		val materialized = androidx.compose.ui.c_2.c(composer, modifier)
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
		if (composer.O || composer.f() != keyHash) {
			LayoutHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
		}
		q1_2.a(composer, materialized, ComposeNode.Companion.setModifier)
		showEmpty(2131231391, null, composer, 0, 2)
		val it = androidx.compose.ui.Modifier
		SpacerComponents.Spacer(composer, androidx.compose.foundation.layout.f_2.c(it, 20f))
		val titleModifier = androidx.compose.foundation.layout.e_2.h(it, 16f, 0.0f, 2)
		val title = StringResources.stringResource(2131952499, composer)
		val typographyLocal = LocalTypography
		val typography = composer.x(typographyLocal) as AppTypography?
			?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
		val titleStyle = typography.title.large
		AppText.Text(title, titleModifier, 0L, 0L, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65020)
		// The description and the button label both come from FormatBuilder.spacerThenString,
		// given 8 and 40 respectively and a string resource id each.
		val description = FormatBuilder.spacerThenString(it, 8f, composer, 2131952498, composer)
		val bodyTypography = composer.x(typographyLocal) as AppTypography?
			?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
		val bodyStyle = bodyTypography.body.regular
		AppText.Text(description, null, 0L, 0L, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65022)
		val buttonText = FormatBuilder.spacerThenString(it, 40f, composer, 2131951863, composer)
		val primary = ButtonStyle.Primary
		// Bits 0x0E of dirty are shifted into 0x380 for AppButton's flags and 0x180030 is added;
		// dirty 18 gives 1152 & 0x380 = 128, so the value is 0x1800B0.
		AppButtonKt.AppButton(buttonText, androidx.compose.foundation.layout.f_2.a, onRefreshClicked, false, false, null, primary, null, null, null, null, null, composer, ((dirty shl 6) and 0x380) or 0x180030, 0, 4024)
		composer.T(true)
	}
	val endRestartGroup = composer.V()
	if (endRestartGroup != null) {
		endRestartGroup.d = CatalogContentLambda(onRefreshClicked, modifier, changedFlags, 3)
	}
}
