/*
 * Holds one shared composable lambda, keyed by a fixed number, that wraps the empty default
 * content given to the slot layout.
 */
package app.catalog.urlcomponent

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object UrlComponentDefaults {
	val ContentLambda: ComposableLambda = composableLambdaInstance(-894069496, false, UrlComponentDefaultsContent)
}
