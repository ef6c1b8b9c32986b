/*
 * Serves as a composable body that draws a 42 by 42 dp Lottie animation, with its composition
 * taken from compositionState and its progress from lottieSource. The progress lambda is
 * remembered inside a replaceable group and rebuilt only when lottieSource changes, so
 * recompositions hand LottieAnimation the same provider.
 */
package banner

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import bridge.runComposable

class LottieLoaderContent(
    val lottieSource: LottieAnimationState,
    val compositionState: State<LottieComposition?>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags match this pattern and the composer allows skipping, the earlier
        // output is kept and the body does not run.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val composition = compositionState.value
        // Progress provider is remembered per source
        composer.startReplaceableGroup(-1888041049)
        val sourceChanged = composer.changed(lottieSource)
        var progress = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered in this slot yet, as on the first
        // composition. The lambda reads lottieSource.value each time it is called, not once here.
        if (sourceChanged || progress === Composer.Empty) {
            progress = { lottieSource.value }
            composer.updateRememberedValue(progress)
        }
        composer.endReplaceableGroup()
        // Only the lambda from the branch above is ever stored in this slot, and the cast depends
        // on that.
        @Suppress("UNCHECKED_CAST")
        val progressProvider = progress as () -> Float
        composer.runComposable {
            LottieAnimation(
                composition = composition,
                progress = progressProvider,
                modifier = Modifier.size(42.dp, 42.dp),
            )
        }
    }
}
