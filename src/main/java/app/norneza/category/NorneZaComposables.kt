/*
 * Shared slot lambdas: contentSlot draws TopBarLambda, toolbarSlot draws ToolbarLambda with its
 * receiver.
 */
package app.norneza.category

import androidx.compose.runtime.Composable

object NorneZaComposables {

    val contentSlot: @Composable () -> Unit = { TopBarLambda() }
    val toolbarSlot: @Composable y.i_2.() -> Unit = { ToolbarLambda(this) }
}
