/*
 * Keeps one shared, untracked composable lambda that shows a placeholder icon as a lazy grid item.
 */
package app.catalog.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.banner2.PlaceholderIcon

/**
 * Shop-in-shop screen related singleton classes
 */
internal object NorneZaSingletons {
    /**
     * Stateless composable lambda for [PlaceholderIcon]
     */
    val itemPlaceholderLambda = composableLambdaInstance(-1848908562, false, ItemPlaceholderContent)

    /**
     * It captures no state, so this single object can back that lambda for every item.
     */
    object ItemPlaceholderContent :
        @Composable LazyGridItemScope.() -> Unit {
        @Composable
        override fun invoke(item: LazyGridItemScope) {
            PlaceholderIcon(null)
        }
    }
}
