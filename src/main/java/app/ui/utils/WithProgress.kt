package app.ui.utils

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Raises [progress] while [block] runs and lowers it again when the block ends, however it ends.
 */
suspend fun <T> withProgress(progress: MutableStateFlow<Boolean>, block: suspend () -> T): T {
    progress.value = true
    try {
        return block()
    } finally {
        progress.value = false
    }
}
