/*
 * Holds one shared composable lambda with an i_2 receiver that only draws an IconButton.
 */
package shops.ui

import androidx.compose.runtime.Composable
import app.banner2.IconButton
import y.i_2

internal object ShopsSingletons {
    val titleToolbarLambda: @Composable i_2.() -> Unit = {
        IconButton()
    }
}
