package app.catalog.urlcomponent

import androidx.compose.runtime.internal.ComposableLambdaImpl

internal object UrlComponentDefaults {
	/**
	 * Created once, so the lambda keeps the same identity across recompositions.
	 */
	val ContentLambda: ComposableLambdaImpl = ComposableLambdaImpl(-894069496, false, UrlComponentDefaultsContent)
}
