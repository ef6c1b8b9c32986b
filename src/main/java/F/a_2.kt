package F

import androidx.compose.foundation.shape.CornerBasedShape

/** CornerBasedShape. */
typealias a_2 = CornerBasedShape
