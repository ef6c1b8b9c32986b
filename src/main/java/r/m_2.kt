package r

import androidx.compose.animation.core.AnimationVector1D

/** AnimationVector1D. */
typealias m_2 = AnimationVector1D
