package androidx.compose.ui.input.pointer

import androidx.compose.ui.Modifier

// PointerInputEventHandler, which the code names as the pointer-input block type of Compose UI
// releases after the one served here (where the block is a suspend function type).

/** The pointer-input block. */
fun interface PointerInputEventHandler {
    suspend fun PointerInputScope.invoke()
}

/** Modifier.pointerInput(key1, block) */
fun Modifier.pointerInput(key1: Any?, block: PointerInputEventHandler): Modifier =
    pointerInput(key1) { with(block) { invoke() } }
