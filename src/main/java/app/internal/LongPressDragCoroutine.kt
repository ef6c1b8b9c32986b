package app.internal

import actions.ActionLambda
import callbacks.CallbackLambda
import gestures.DragGestureBlock
import gestures.DragLambdas
import gestures.awaitEachGesture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.ui.input.pointer.PointerInputScope
import profile.SwitchLambda

class LongPressDragCoroutine(
    val pointerScope: PointerInputScope,
    val dragObserver: DragObserver,
) : suspend (CoroutineScope) -> Job {
    /**
     * Starts two gesture loops in the scope, but returns only the second job. Cancelling it leaves
     * the first loop running until the scope ends.
     */
    override suspend fun invoke(scope: CoroutineScope): Job {
        // UNDISPATCHED makes both loops start collecting pointer events before invoke returns.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            pointerScope.awaitEachGesture(PreDragGestureHandler(dragObserver, null))
        }
        return scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Start, end, cancel and drag all forward to the same dragObserver.
            val onStart = MultiActionLambda(0, dragObserver)
            val onEnd = ActionLambda(2, dragObserver)
            val onCancel = MultiActionThunk(0, dragObserver)
            val onDrag = MultiStepComposable(0, dragObserver)
            val startAdapter = SwitchLambda(3, onStart)
            val endAdapter = CallbackLambda(5, onEnd)
            pointerScope.awaitEachGesture(
                DragGestureBlock(
                    DragLambdas.DEFAULT,
                    kotlin.jvm.internal.K_2(),
                    null,
                    startAdapter,
                    onDrag,
                    onCancel,
                    endAdapter,
                    null,
                ),
            )
        }
    }
}
