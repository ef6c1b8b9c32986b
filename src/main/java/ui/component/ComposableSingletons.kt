/*
 * Holds one shared lambda, which componentContent passes to SlotLayout as a slot.
 */
package ui.component

import Z.b_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.r
import androidx.compose.runtime.w

object ComposableSingletons {

    // Empty composable slot content
    val contentLambda = b_2(
        1822947683,
        { composer: h_2, changed: Int ->
            if (changed and 0b1011 == 2 && composer.r()) {
                // Reached only when changed masked by 0b1011 is 2, for example changed 2, and
                // composer.r() is true; otherwise the lambda does nothing.
                composer.w()
            }
        },
        false,
    )
}
