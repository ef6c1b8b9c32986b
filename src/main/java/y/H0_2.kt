package y

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * The other WindowInsetsPadding_androidKt composed factory; index 3 (the outer one of the stacked
 * insets padding) is statusBarsPadding.
 */
class H0_2(private val index: Int) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier = modifier.statusBarsPadding()
}
