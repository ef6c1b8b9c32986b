/*
 * Callback contract for gestures and transforms, within a Density scope. Implementers must handle
 * end, cancel, enabled state, modifiers, size changes and each transform value. Start, tap, long
 * press, step and defaultSize already have default bodies.
 */
package app.graphics2

import androidx.compose.ui.unit.Density

interface GestureListener : Density {
    val defaultSize: Long get() = 9205357640488583168L
    fun onStart() {}
    fun onEnd()
    fun onCancel()
    fun onTap(offset: Long) {}
    fun onLongPress(offset: Long) {}
    fun setEnabled(enabled: Boolean)
    fun setModifiers(modifiers: OverscrollFactory)
    fun onSizeChanged(size: Long)
    fun onScaleX(value: Float)
    fun onScaleY(value: Float)
    fun onTranslateX(value: Float)
    fun onTranslateY(value: Float)
    fun onRotate(degrees: Float)
    fun onAlphaChanged(value: Float)
    fun onElevationChanged(value: Float)
    fun onPressureChanged(value: Float)
    fun onStepChanged(step: Int) {}
}
