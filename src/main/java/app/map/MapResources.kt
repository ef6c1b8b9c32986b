/*
 * Exposes one resource id, computed once when the object first loads.
 */
package app.map

import app.graphics2.A_2
import k0.y_2

object MapResources {
    val pinIconRes: Int = A_2.i(y_2.f)
}
