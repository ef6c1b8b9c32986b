/*
 * Keeps the two composable lambdas as single shared instances: logoToolbar forwards to
 * DiorToolbarContent, and norneZaHeader runs DiorHeaderContent, which embeds logoToolbar.
 */
package app.norneza

import Z.ComposableLambda
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

internal object DiorComposables {
    @JvmField
    val logoToolbar = ComposableLambda(-288334470, { s: BoxScope, c: Composer, i: Int -> DiorToolbarContent.invoke3(s, c, i) }, false)

    @JvmField
    val norneZaHeader = ComposableLambda(-518594721, DiorHeaderContent, false)
}
