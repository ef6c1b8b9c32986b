/*
 * Lifecycle observer that binds one creative view to the advertising SDK. Construction starts the
 * SDK, registers a repository provider, attaches the view and statistic delegates, then observes
 * the lifecycle. Resume restarts timers and media, pause stops media and cancels timers, and
 * destroy releases media and hides the banner.
 */
package tech.belbedex.advertisingsdk.creative.presentation

import advertising.SdkBootstrap
import advertising.TechAdvertising
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import coroutines.DispatcherConfig
import creativeview.CreativeView
import kotlinx.coroutines.launch
import creativeview.Listener
import creativeview.StatDelegate
import creativeview.ViewDelegate
import logging.Logger
import registry.ComponentRegistry
import services.Service
import timer.TimerState

internal class Creative(
    lifecycle: Lifecycle,
    creativeView: CreativeView,
    listener: Listener,
) : DefaultLifecycleObserver {

    /**
     * Runs before the property initializers below, so the SDK is started before service is read
     * from its di.
     */
    init {
        SdkBootstrap.start(TechAdvertising.instance, DispatcherConfig.dispatcher)

        // Supplies the repository that matches the configured SDK mode
        ComponentRegistry.register {
            val sdk = TechAdvertising.instance
            val di = sdk.di
            if (!sdk.isInitialized) {
                Logger.log("AdvertisingSDK v1.0.2 wasn't initialize")
            }
            sdk.scope.launch {
                sdk.onComponentRequested()
            }
            // Mode ordinal 0 yields the ad repository and 1 the cache repository; any other
            // ordinal throws.
            when (di.config.mode.ordinal) {
                0 -> di.adRepository.value
                1 -> di.cacheRepository.value
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    private val timers = mutableMapOf<Any, TimerState>()

    private val delegate: ViewDelegate = CreativeViewDelegate()
    private val statisticDelegate = StatisticDelegate()

    private val service: Service = TechAdvertising.instance.di.service.value

    private val creativeViews = listOf(creativeView)

    init {

        creativeViews.forEach {
            it.delegate = delegate
            it.statisticDelegate = statisticDelegate
        }

        // Registered last so both delegates are set before addObserver, which replays lifecycle
        // events up to the current state, can call onResume.
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        timers.forEach {
            it.value.start()
        }
        creativeViews.forEach {
            it.mediaView?.resume()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        creativeViews.forEach {
            it.mediaView?.pause()
        }
        // Clears each timer's job and running flag; onResume calls start() on the same entries.
        timers.forEach {
            it.value.run {
                timer?.cancel()
                timer = null
                running = false
            }
        }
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
