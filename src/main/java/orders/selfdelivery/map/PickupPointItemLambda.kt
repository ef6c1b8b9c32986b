/*
 * Draws one lazy-list row. The index picks a PickupPoint: its address becomes the ClickableText
 * text and its name becomes the label, styled with body.medium from the typography read through
 * p3.x. A tap passes that same PickupPoint to addressSelectedCallback.
 */
package orders.selfdelivery.map

import androidx.compose.foundation.lazy.LazyItemScope
import app.banner2.ClickableText
import app.theme.AppTypography
import app.theme.LocalTypography
import androidx.compose.runtime.h_2
import order_placement.PickupPoint
import bridge.runComposable
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import kotlin.jvm.functions.Function4

class PickupPointItemLambda(
    private val pickupPoints: List<PickupPoint>,
    private val addressSelectedCallback: (PickupPoint) -> Unit,
) : Function4<LazyItemScope, Int, h_2, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: h_2,
        p4: Int,
    ) {
        var p4I = p4
        // Bits under mask 6 and mask 48 are filled only while still zero. For example, p4 = 0 ends
        // as 36, 34, 20 or 18.
        if ((p4I and 6) == 0) {
            p4I = p4I or if (p3.K(p1)) 4 else 2
        }
        if ((p4I and 48) == 0) {
            p4I = p4I or if (p3.h((p2).toInt())) 32 else 16
        }
        // For example, p4 = 146 skips both checks above and gives 146 and 147 = 146, so the second
        // argument is false; 36 gives 0, so it is true.
        if (p3.C(p4I and 1, (p4I and 147) != 146)) {
            // p2 must lie within pickupPoints, otherwise this throws IndexOutOfBoundsException.
            val pickupPoint = pickupPoints[p2]
            p3.L(-27518313)
            val name = pickupPoint.address
            // A null result throws the message below; a non-null value of another type fails the
            // cast instead.
            val typography = p3.x(LocalTypography) as AppTypography?
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val body = typography.body
            p3.runComposable {
                ClickableText(
                    text = name,
                    onClick = { addressSelectedCallback(pickupPoint) },
                    label = pickupPoint.name,
                    textStyle = body.medium,
                )
            }
            p3.D()
        } else {
            p3.w()
        }
    }
}
