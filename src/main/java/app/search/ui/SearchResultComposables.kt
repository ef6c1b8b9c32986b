package app.search.ui

import androidx.compose.runtime.internal.ComposableLambda

/**
 * Created once at file level, so all callers share the same instance. The two lambdas capture
 * nothing, so the Compose compiler already makes each a ComposableLambda (a second wrapper would
 * call it through a function-type cast that fails).
 */
val SearchButtonToolbar: ComposableLambda = SearchButtonToolbarLambda as ComposableLambda
val BottomSheetContent: ComposableLambda = BottomSheetLambda as ComposableLambda
