package P

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import bridge.runComposable

/**
 * material3 ModalBottomSheetKt, called from lowered code with an explicit composer. Where the
 * release build left a parameter at its default it passes zero or null: a zero sheetMaxWidth or
 * contentColor and null properties stand for the defaults.
 */
object R2_2 {
    /** ModalBottomSheet(onDismissRequest, modifier, sheetState, ..., contentWindowInsets, properties, content) */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(
        onDismissRequest: () -> Unit,
        modifier: Modifier?,
        sheetState: SheetState,
        sheetMaxWidth: Float,
        shape: Shape,
        containerColor: Long,
        contentColor: Long,
        tonalElevation: Float,
        scrimColor: Long,
        dragHandle: Any?,
        contentWindowInsets: Any,
        properties: ModalBottomSheetProperties?,
        content: Any,
        composer: Composer,
        changed: Int,
    ) {
        val container = loweredColor(containerColor)
        val body: @Composable () -> Unit = {
            ModalBottomSheet(
                onDismissRequest = onDismissRequest,
                modifier = modifier ?: Modifier,
                sheetState = sheetState,
                sheetMaxWidth = if (sheetMaxWidth == 0f) BottomSheetDefaults.SheetMaxWidth else sheetMaxWidth.dp,
                shape = shape,
                containerColor = container,
                contentColor = if (contentColor == 0L) contentColorFor(container) else loweredColor(contentColor),
                tonalElevation = tonalElevation.dp,
                scrimColor = loweredColor(scrimColor),
                dragHandle = dragHandle as (@Composable () -> Unit)?,
                contentWindowInsets = contentWindowInsets as @Composable () -> WindowInsets,
                properties = properties ?: ModalBottomSheetDefaults.properties,
            ) {
                // A ComposableLambda counts as a two-argument function to Kotlin's function-type
                // cast, so the sheet's content calls it with the column scope instead.
                (content as ComposableLambda).invoke(this, currentComposer, 0)
            }
        }
        composer.runComposable(body)
    }

    /** rememberModalBottomSheetState(skipPartiallyExpanded, confirmValueChange) */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun f(
        skipPartiallyExpanded: Boolean,
        confirmValueChange: Function1<*, *>,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ): SheetState {
        val confirm = confirmValueChange as (SheetValue) -> Boolean
        var state: SheetState? = null
        val body: @Composable () -> Unit = { state = rememberModalBottomSheetState(skipPartiallyExpanded, confirm) }
        composer.runComposable(body)
        return state!!
    }
}
