// Stand-in for the ad SDK's creative controller (tech.belbedex advertising SDK). The tree's copy
// (src/main/java/tech/belbedex/advertisingsdk/creative/presentation/Creative.kt) runs on the SDK's
// bootstrap, DI graph and timers, which are not in the tree; this one keeps what the app relies on:
// it attaches its delegates to the creative views and follows the lifecycle it is given (resume,
// pause and release the views' media, hide their banners), and loads no ad.
package tech.belbedex.advertisingsdk.creative.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import creativeview.CreativeView
import creativeview.Listener
import creativeview.StatDelegate
import creativeview.ViewDelegate

internal class Creative(
    lifecycle: Lifecycle,
    creativeView: CreativeView,
    @Suppress("unused") private val listener: Listener,
) : DefaultLifecycleObserver {

    private val delegate: ViewDelegate = CreativeViewDelegate()
    private val statisticDelegate = StatisticDelegate()

    private val creativeViews = listOf(creativeView)

    init {
        creativeViews.forEach {
            it.delegate = delegate
            it.statisticDelegate = statisticDelegate
        }
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        creativeViews.forEach { it.mediaView?.resume() }
    }

    override fun onPause(owner: LifecycleOwner) {
        creativeViews.forEach { it.mediaView?.pause() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        creativeViews.forEach {
            it.mediaView?.release()
            it.bannerView?.hide(false)
        }
    }

    class CreativeViewDelegate : ViewDelegate
    class StatisticDelegate : StatDelegate
}
