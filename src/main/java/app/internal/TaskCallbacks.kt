/*
 * Callbacks for a task's start, pause, stop, cancel, progress and seek events.
 */
package app.internal

interface TaskCallbacks {
    fun onStart()
    fun onCancel()
    fun onProgress(progress: Long)
    fun onPause()
    fun onStop()
    fun onSeek(position: Long)
}
