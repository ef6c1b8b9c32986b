/*
 * Holds in an object property the value that Z.b_2 returns for a lambda taking a Composer and
 * change flags. When that lambda is not skipped, it passes the location_48 drawable, loaded
 * through H0.b_2.a, on to j2_2.a.
 */
package orders.selfdelivery.map

import androidx.compose.runtime.Composer
import P.j2_2

object PickupMarkerStyles {
    val pickupMarkerIcon = Z.b_2(
        -2124904166,
        { composer: Composer, changed: Int ->
            // Skip when nothing changed since the last composition
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                j2_2.a(
                    H0.b_2.a(R.drawable.location_48, composer, 0),
                    null, null, 0L, composer, 56, 12,
                )
            }
        },
        false
    )
}
