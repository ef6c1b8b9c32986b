/*
 * An effect result whose dispose does nothing, for effects that need no cleanup.
 */
package app.internal

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {
    }
}
