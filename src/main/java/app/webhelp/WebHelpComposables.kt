/*
 * Holds the web help toolbar's icon content lambda, created once.
 */
package app.webhelp

import androidx.compose.runtime.internal.composableLambdaInstance

internal object WebHelpComposables {
    val toolbarContent = composableLambdaInstance(-853794585, false, WebHelpToolbarContent)
}
