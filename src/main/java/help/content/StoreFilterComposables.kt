/*
 * Holds composable lambdas for the store filter screen: a top bar built from a titled toolbar
 * whose content is an icon button, and a themed trailing icon. Each lambda forwards to a private
 * class with one shared instance. Because the lambdas are object properties, the same lambda
 * objects are handed out on every use.
 */
package help.content

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.IconButton
import app.theme.LocalCustomColors
import app.toolbar.TitledToolbar as TitleToolbar

internal object StoreFilterComposables {
	
	/**
	 * The BoxScope receiver is passed on to TitleToolbarComposable, which does not use it.
	 */
	val titleToolbarLambda: @Composable BoxScope.() -> Unit = { TitleToolbarComposable.instance(this) }
	val topBarLambda: @Composable () -> Unit = { TopBarComposable.instance() }
	val coloredSpacerLambda: @Composable () -> Unit = { ColoredSpacerComposable.instance() }
}

private class TitleToolbarComposable {
	
	@Composable
	operator fun invoke(scope: BoxScope) {
		IconButton()
	}
	
	companion object {
		val instance = TitleToolbarComposable()
	}
}

private class TopBarComposable {
	
	@Composable
	operator fun invoke() {
		// The title comes from a string resource, and the content slot gets the icon-button
		// lambda.
		TitleToolbar(
			title = stringResource(2131952035),
			content = StoreFilterComposables.titleToolbarLambda,
		)
	}
	
	companion object {
		val instance = TopBarComposable()
	}
}

private class ColoredSpacerComposable {
	
	@Composable
	operator fun invoke() {
		// The icon uses the theme's primary icon color and sits 8 dp from the field text. It
		// throws if no custom theme is provided.
		Icon(
			painter = painterResource(id = 2131231370),
			contentDescription = null,
			modifier = Modifier.padding(start = 8.dp),
			tint = (LocalCustomColors.current
				?: throw Exception(
					"CustomColors is not provided. Did you forget to apply CustomTheme?"
				)).icon.primary,
		)
	}
	
	companion object {
		val instance = ColoredSpacerComposable()
	}
}
