/*
 * Holds composable lambdas for the profile settings screen: a titled toolbar whose action slot
 * draws an icon button, and a caption that mixes regular and bold text. The lambdas are stored as
 * values, and screenLambda reuses titleToolbarLambda as its actions.
 */
package app.dialog2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.R
import app.banner2.IconButton
import androidx.compose.foundation.layout.BoxScope
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.toolbar.TitledToolbar as TitleToolbar

object SettingsComposables {
	val titleToolbarLambda: @Composable BoxScope.() -> Unit = {
		IconButton()
	}

	val screenLambda: @Composable () -> Unit = {
		TitleToolbar(
			title = stringResource(R.string.settings_profile_toolbar_title),
			actions = titleToolbarLambda,
		)
	}

	/**
	 * Builds a four-part annotated string that alternates regular and bold, then draws it in the
	 * caption style and primary text color. It throws if the custom typography or color locals are
	 * null.
	 */
	val richTextLambda: @Composable () -> Unit = {
		val text = buildAnnotatedString {
			append(stringResource(R.string.notification_for_mobile_changing_first) + " ")
			withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
				append(stringResource(R.string.notification_for_mobile_changing_bold))
			}
			// Spaces are added on both sides of this regular part so it does not run into the bold
			// parts around it.
			append(" " + stringResource(R.string.notification_for_mobile_changing_second) + " ")
			withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
				append(stringResource(R.string.notification_for_mobile_changing_second_bold))
			}
		}
		val theme = LocalTypography.current ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
		val localTextStyle = theme.caption.regular
		val theme2 = LocalCustomColors.current ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
		Text(
			text = text,
			color = theme2.text.primary,
			style = localTextStyle,
		)
	}
}
