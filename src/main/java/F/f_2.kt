package F

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

/** RoundedCornerShapeKt. */
object f_2 {
    /** CircleShape */
    @JvmField
    val a: RoundedCornerShape = CircleShape
}
