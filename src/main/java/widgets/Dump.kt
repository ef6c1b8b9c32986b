package widgets

import android.util.Log
import androidx.compose.runtime.Composable

/** Logs [value] on each composition while [enabled]; a debugging aid the screens keep switched off. */
@Composable
fun Dump(enabled: Boolean, value: Any?) {
    if (enabled) Log.d("Dump", value.toString())
}
