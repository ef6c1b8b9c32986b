@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.persistent

import androidx.compose.animation.core.FloatAnimationSpec as C_2
import androidx.compose.animation.core.FloatSpringSpec as F_2
import androidx.compose.animation.core.Animations as s_2

internal class FrameArray(@JvmField var array: Any? = null) : s_2 {

    /**
     * The cast throws until array holds an Array<F_2>.
     */
    override operator fun get(index: Int): C_2 = (array as Array<F_2>)[index]
}
