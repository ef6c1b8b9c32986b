package app.catalog.brands

import catalog2.DebugModeStatusProvider

/** Sample mode: the brands come from DetailedBrand's samples while debug mode is on. */
class SampleSettings(private val debugModeStatusProvider: DebugModeStatusProvider) {
    val enabled: Boolean get() = debugModeStatusProvider.debugModeEnabled
}
