package w

import androidx.compose.foundation.interaction.MutableInteractionSource

/** MutableInteractionSource. */
typealias i_2 = MutableInteractionSource
