/*
 * Defines retryLambda, a composable lambda under its own fixed key whose body matches
 * errorLambda's. It packs error, retryCount, onRetry and modifier into flags and calls showError
 * with bits 1-12 kept. If the skip test holds and r() returns true, it calls w() instead.
 */
package app.banner2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.K
import androidx.compose.runtime.k
import androidx.compose.runtime.r
import androidx.compose.runtime.w

@JvmField
val retryLambda: Z.b_2 =
    Z.b_2(
        1785300671,
        object : Function6<String, Int?, () -> Unit, Modifier, Composer, Int, Unit> {
            // Each slot is computed from K or k only when the caller's bits for that slot are 0.
            override fun invoke(error: String, retryCount: Int?, onRetry: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
                var flags: Int = changed
                if (changed and 0xe == 0) {
                    flags = (if (composer.K(error)) 4 else 2) or changed
                }

                if (changed and 0x70 == 0) {
                    flags = flags or (if (composer.K(retryCount)) 32 else 16)
                }

                if (changed and 0x380 == 0) {
                    flags = flags or (if (composer.k(onRetry)) 256 else 128)
                }

                if (changed and 0x1c00 == 0) {
                    flags = flags or (if (composer.K(modifier)) 2048 else 1024)
                }

                if (flags and 0xb6db != 9362 || !composer.r()) {
                    showError(error, retryCount, onRetry, modifier, composer, flags and 8190, 0)
                } else {
                    composer.w()
                }
            }
        },
        false
    )
