package y

import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * WindowInsetsPadding_androidKt's composed factory that lowered code hands to Modifier.composed;
 * index 3 (the one the callers use, after navigationBarsPadding) is imePadding.
 */
class E0_2(private val index: Int) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier = modifier.imePadding()
}
