package y

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier

/** WindowInsetsPadding_androidKt. */
object F0_2 {
    /** Modifier.navigationBarsPadding() */
    @JvmStatic
    fun a(modifier: Modifier): Modifier = modifier.navigationBarsPadding()
}
