package app.search.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda gets a fixed group key and is created once at file level, so all callers share the
 * same instance.
 */
val SearchButtonToolbar: ComposableLambda = composableLambdaInstance(337566944, false, SearchButtonToolbarLambda)
val BottomSheetContent: ComposableLambda =
    composableLambdaInstance(1167994948, false, BottomSheetLambda)
