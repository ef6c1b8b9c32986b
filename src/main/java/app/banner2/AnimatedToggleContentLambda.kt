/*
 * Re-invokes AnimatedToggleButton with the stored compositions, selection, click handler, badge
 * count and extra flag. The first flag word always comes from K.n_2.d(73), and changedFlags passes
 * through unchanged as changed1.
 */
package app.banner2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.airbnb.lottie.LottieComposition
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

internal class AnimatedToggleContentLambda(
    private val activeComposition: LottieComposition,
    private val inactiveComposition: LottieComposition,
    private val selected: Boolean,
    private val onClick: Function0<Unit>,
    private val modifier: Modifier,
    private val badgeCount: Int?,
    private val showExtra: Boolean,
    changed: Int,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val updated = K.n_2.d(73)
        AnimatedToggleButton(
            activeComposition,
            inactiveComposition,
            selected,
            onClick,
            badgeCount,
            showExtra,
            composer,
            updated,
            changedFlags,
        )
    }
}
