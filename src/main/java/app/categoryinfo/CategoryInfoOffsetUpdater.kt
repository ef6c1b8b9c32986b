package app.categoryinfo

import catalog.category.CategoryInfo
import coroutinecore.ContinuationRef
import coroutinemeta.DebugInfo
import coroutinemeta.SuspendLambdaBase
import lists.ListScrollState
import results.ResultChecks
import scopes.ScopeHandle

// Reports the scroll progress of the list to the screen while it is not scrolling.
@DebugInfo(c = "com.valnodor.mobileapp.features.catalog.presentation.categoryinfo.CategoryInfoUiKt\$CategoryInfoContent\$4\$2", f = "CategoryInfoUi.kt", l = [], m = "invokeSuspend")
class CategoryInfoOffsetUpdater(
    val component: ListScrollState,
    val sheetState: CategoryScreen,
    val offset: kotlin.jvm.internal.Ref.IntRef,
    val uiState: CategoryInfo,
    continuation: ContinuationRef<in CategoryInfoOffsetUpdater>?
) : SuspendLambdaBase(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: ContinuationRef<*>): ContinuationRef<Unit> {
        return CategoryInfoOffsetUpdater(component, sheetState, offset, uiState, completion as ContinuationRef<in CategoryInfoOffsetUpdater>) as ContinuationRef<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call builds a fresh instance around the given continuation and runs it at once with
        // Unit as the prior result.
        return (create(p1 as ScopeHandle, p2 as ContinuationRef<*>) as CategoryInfoOffsetUpdater).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        ResultChecks.throwOnFailure(result)
        val state = component
        // Nothing is reported while a scroll is in progress, so the screen only gets values once
        // the list has settled.
        if (!state.scrollStatus.isInProgress()) {
            val sheetHeight = state.scrollOffset()
            val extraRows = offset.element
            val info = uiState
            // Divides the scroll offset by the total number of rows: items, offset.element and summary
            // rows. Example: an offset of 600 with 10 items, 2 extra rows and 3 summary rows gives
            // 600 / 15 = 40.
            val rowCount = info.items.size + extraRows + info.summary.rowCount
            if (rowCount != 0) {
                val baseHeight = sheetHeight / rowCount
                sheetState.onScrollProgress(baseHeight)
            }
        }
        return Unit
    }
}
