/*
 * Supplies the list footer as a lazy-item lambda that renders PlaceholderIcon with a null
 * argument.
 */
package app.productsearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.banner2.PlaceholderIcon

object FooterItemComposables {
    val footerItem: @Composable LazyItemScope.() -> Unit = {
        PlaceholderIcon(null)
    }
}
