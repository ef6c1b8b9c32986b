package state

import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's loading flag: true while a load that covers the screen is in progress.
 */
typealias ScreenState = StateFlow<Boolean>
