/*
 * Shares one lazily created main-looper Handler among drawable callbacks.
 */
package ui.drawable2

import android.os.Handler
import android.os.Looper

internal object HandlerHolder {
    /**
     * Created without locking on first use.
     */
    internal val mainHandler: Lazy<Handler> = lazy(mode = LazyThreadSafetyMode.NONE, initializer = { Handler(/* looper = */ Looper.getMainLooper()) })
}
