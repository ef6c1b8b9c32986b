/*
 * Holds the brand list toolbar as composable lambdas stored once in an object.
 * ActionButtonLambdaInstance draws the titled toolbar, and its actions slot is
 * TitleToolbarLambdaInstance, which draws the icon from CustomIconLambdaInstance.
 */
package app.brands.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.theme.LocalCustomColors
import app.toolbar.TitledToolbar as TitleToolbar

object BrandListSingletons {
    /**
     * This field is initialized before CustomIconLambdaInstance, but it reads that field only when
     * composed, and by then the object is fully initialized.
     */
    val TitleToolbarLambdaInstance: @Composable BoxScope.() -> Unit = {
        CustomIconLambdaInstance()
    }

    val ActionButtonLambdaInstance: @Composable () -> Unit = {
        TitleToolbar(
            title = stringResource(2131951792),
            actions = TitleToolbarLambdaInstance
        )
    }

    /**
     * contentDescription is null, so accessibility services skip this icon.
     */
    val CustomIconLambdaInstance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231370),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            tint = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.primary
        )
    }
}
