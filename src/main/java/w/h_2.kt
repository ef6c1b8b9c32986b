package w

import androidx.compose.foundation.interaction.Interaction

/** Interaction. */
typealias h_2 = Interaction
