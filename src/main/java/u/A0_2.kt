package u

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/** TapGestureDetectorKt. */
object A0_2 {
    /**
     * detectTapGestures(onPress, onTap) with defaults (bit 0: onDoubleTap, bit 1: onLongPress,
     * bit 2: onPress, bit 3: onTap; the first two are always left at null).
     */
    @JvmStatic
    suspend fun d(
        scope: PointerInputScope,
        onPress: (suspend PressGestureScope.(Offset) -> Unit)?,
        onTap: ((Offset) -> Unit)?,
        defaults: Int
    ) = scope.detectTapGestures(
        onPress = if (defaults and 4 == 0 && onPress != null) onPress else { _ -> },
        onTap = if (defaults and 8 != 0) null else onTap
    )
}
