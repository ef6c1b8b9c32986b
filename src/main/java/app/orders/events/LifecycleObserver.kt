package app.orders.events

import ce.AnalyticsEvents
import app.home.HomeViewModel
import app.productview.ProductViewConfig
import com.arkivanov.essenty.lifecycle.Lifecycle

/**
 * Every callback is empty except b(), which logs to insiderService first and then to
 * galvenorService.
 */
class LifecycleObserver(lifecycle: Lifecycle, private val state: HomeViewModel) : Lifecycle.Callbacks {

    override fun c() {}

    override fun onStart() {}

    override fun onCreate() {}

    override fun onStop() {}

    override fun onDestroy() {}

    override fun b() {
        state.insiderService.log(AnalyticsEvents)
        state.galvenorService.log(ProductViewConfig)
    }
}
