/*
 * Routes vertical nested-scroll and fling events into pull-to-refresh callbacks. onPull decides
 * how much of each delta to take, and its return value is reported as consumed. Horizontal motion
 * is never consumed.
 */
package app.pullrefresh

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal class PullRefreshNestedScrollConnection(
    private val onPull: (pullDelta: Float) -> Float,
    private val onRelease: suspend (flingVelocity: Float) -> Float
): NestedScrollConnection {
    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Negative deltas from user input reach onPull before the child scrolls. Other signs and
        // non-user sources pass through untouched.
        if (source == NestedScrollSource.UserInput && available.y < 0f) {
            val consumed = onPull(available.y)
            return Offset(x = 0f, y = consumed)
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Positive deltas reach onPull only after the child has taken what it can, so only the
        // remainder is offered.
        if (source == NestedScrollSource.UserInput && available.y > 0f) {
            val consumed = onPull(available.y)
            return Offset(x = 0f, y = consumed)
        }
        return Offset.Zero
    }

    /**
     * Every fling, in either direction and from any source, passes its full vertical velocity to
     * onRelease. onRelease suspends and returns how much of that velocity it used.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        val toConsume = available.y
        val consumed = onRelease(toConsume)
        return Velocity(x = 0f, y = consumed)
    }

}
