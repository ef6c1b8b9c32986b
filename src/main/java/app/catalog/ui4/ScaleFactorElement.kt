/*
 * Reports a scale factor of 1.0 on every read.
 */
package app.catalog.ui4

import androidx.compose.ui.MotionDurationScale

// Длительность анимаций без масштабирования
class ScaleFactorElement : MotionDurationScale {

    override val scaleFactor: Float
        get() = 1.0f
}
