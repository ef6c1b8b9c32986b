/*
 * Lambdas handed to shared layout slots on the brands filter screen: a toolbar with an icon
 * button, and a tinted icon.
 */
package catalog.filters.brands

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

/**
 * Holder for the Composable lambdas of the brands filter UI.
 */
internal object BrandsFilterComposables {
    val toolbarLambda: @Composable BoxScope.() -> Unit = {
        IconButton()
    }

    /**
     * Shows the toolbar title from a string resource and nests toolbarLambda as its box-scoped
     * content.
     */
    val actionLambda: @Composable () -> Unit = {
        TitleToolbar(
            title = stringResource(2131952021),
            content = toolbarLambda,
        )
    }

    /**
     * Throws when no enclosing theme provides LocalCustomColors; otherwise tints the icon with the
     * primary icon colour after 8 dp of start padding.
     */
    val iconLambda: @Composable () -> Unit = {
        val res = painterResource(2131231370)
        val customColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Icon(
            painter = res,
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            tint = customColors.icon.primary
        )
    }
}
