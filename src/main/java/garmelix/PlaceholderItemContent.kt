/*
 * Draws showLoading with a plain Modifier and fixed arguments on each call, except when the third
 * argument masked with 0x51 equals 0x10 and the composer is skipping.
 */
package garmelix

import A.f_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.banner2.showLoading

internal object PlaceholderItemContent : Function3<f_2, Composer, Int, Unit> {
    override fun invoke(item: f_2, composer: Composer, index: Int) {
        if (index and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        showLoading(
            Modifier,
            false,
            0f,
            composer,
            0,
            6
        )
    }
}
