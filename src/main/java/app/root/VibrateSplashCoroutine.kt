/*
 * Plays the splash haptics. It returns unless visible is true and amplitude control is supported,
 * then plays a soft 100 ms pulse after 200 ms and a stepped waveform 300 ms later.
 */
package app.root

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.runtime.k0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class VibrateSplashCoroutine(
    @JvmField val vibrator: Vibrator,
    @JvmField val visible: k0_2<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!visible.value) return
        // Check if amplitude control is supported on the device
        if (!vibrator.hasAmplitudeControl()) return

        delay(200L)

        val soft = VibrationEffect.createOneShot(100L, 64)
        vibrator.vibrate(soft)

        delay(300L)

        // Both arrays need six matching entries. A silent 0 ms start precedes five 300 ms steps,
        // 1.5 s in all.
        val timings = longArrayOf(0L, 300L, 300L, 300L, 300L, 300L)
        val amplitudes = intArrayOf(0, 16, 32, 64, 96, 64)
        // -1 means the pattern will not repeat
        val repeatIndex = -1
        val effect = VibrationEffect.createWaveform(timings, amplitudes, repeatIndex)
        vibrator.vibrate(effect)
    }
}
