/*
 * Provides two box-scoped toolbar lambdas, each drawing one IconButton with a transparent colour.
 * titleToolbarWithIcon shows the truck_inverse drawable, and titleToolbarNoIcon passes 0 as the
 * icon resource with a different defaults mask. Each skips its body when the composer is skipping
 * and (changed and 0x51) == 0x10, that is, bits 0 and 6 clear with bit 4 set.
 */
package app.orders.deliverymethod

import Z.b_2 as ComposableLambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.banner2.IconButton
import androidx.compose.foundation.layout.BoxScope
import com.valnodor.mobileapp.Res

/**
 * Абстракция для вызова скоупных composable компонентов
 **/
internal object CartToolbarContent {
    val titleToolbarWithIcon =
        ComposableLambda(key = -1938776978, tracked = false, block = { scope: BoxScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // CartMessageContent uses this lambda as the toolbar actions when the cart is
                // empty.
                IconButton(
                    modifier = null,
                    iconResId = Res.drawable.truck_inverse,
                    color = Color.Transparent.value.toLong(),
                    padding = null,
                    shape = null,
                    composer = composer,
                    changed = 0,
                    defaults = 0x1D
                )
            }
        })

    val titleToolbarNoIcon =
        ComposableLambda(key = -1975154698, tracked = false, block = { scope: BoxScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // CartMessageContent uses this lambda as the toolbar content when the cart has
                // items.
                IconButton(
                    modifier = null,
                    iconResId = 0,
                    color = Color.Transparent.value.toLong(),
                    padding = null,
                    shape = null,
                    composer = composer,
                    changed = 0,
                    defaults = 0x1F
                )
            }
        })
}
